/*
 * Shows the lesson folders listed by LessonAdapter in a two-column grid. When one is tapped, it
 * swaps a CourseActivity fragment holding that folder's name into the frame_layout container and
 * adds a back stack entry, so back returns to the grid.
 */
package com.example.gpt_responses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Start extends Fragment implements LessonAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private LessonAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_start, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        recyclerView.setHasFixedSize(true);

        EqualSpacingItemDecoration itemDecoration = new EqualSpacingItemDecoration(2, 70, true, 0);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter reads the asset folder list in its constructor and calls onItemClick, with
        // this fragment as the listener.
        adapter = new LessonAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onItemClick(String folderName) {
        // Crea un nuovo fragment
        CourseActivity courseFragment = new CourseActivity();

        // Crea un Bundle per passare il nome del folder
        Bundle bundle = new Bundle();
        // Passes the full folder name, numeric prefix included, not the prefix-stripped label the
        // grid shows.
        bundle.putString("folderName", folderName);
        courseFragment.setArguments(bundle); // Imposta gli arguments sul fragment

        // Sostituisci il frammento corrente con CourseActivity
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.frame_layout, courseFragment);
        // With the transaction on the back stack, the back button undoes the replace and the grid
        // shows again.
        transaction.addToBackStack(null); // Aggiungi alla back stack
        transaction.commit(); // Applica la transazione
    }

}
