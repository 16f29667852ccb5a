package com.example.gpt_responses;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid adapter listing top-level asset folders as lessons. The list is filled once in the
 * constructor and never refreshed, so its size and order stay fixed for the adapter's lifetime.
 */
public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonViewHolder> {

    private final Context context;
    private final List<String> folderNames;
    /**
     * Non-empty top-level asset directories that are never shown as lessons. Matching is by exact,
     * case-sensitive name.
     */
    private final List<String> excludedFolders = Arrays.asList("geoid_height_map", "images", "org", "webkit", "stored-locales", "dexopt");
    private final OnItemClickListener listener; // L'interfaccia del listener

    public interface OnItemClickListener {
        void onItemClick(String folderName);
    }

    public LessonAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.folderNames = new ArrayList<>();
        this.listener = listener; // Imposta il listener
        loadFoldersFromAssets();
    }

    private void loadFoldersFromAssets() {
        AssetManager assetManager = context.getAssets();
        try {
            String[] allAssets = assetManager.list(""); // Ottieni l'elenco di tutte le risorse nei folder

            if (allAssets != null) {
                for (String asset : allAssets) {
                    // A name counts as a folder only if listing it returns at least one entry, so
                    // plain files and empty directories are both skipped.
                    if (assetManager.list(asset).length > 0 && !excludedFolders.contains(asset)) {
                        // Questo è un folder e non è nella lista di esclusione, aggiungilo all'elenco
                        folderNames.add(asset);
                    }
                }
            }
        } catch (IOException e) {
            // On failure the list keeps whatever was added before the exception, possibly nothing,
            // and the grid shows that many items.
            e.printStackTrace();
        }
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lesson_item, parent, false); // Utilizza il nome del file XML lesson_item per il layout degli elementi
        return new LessonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        String folderName = folderNames.get(position);
        holder.bind(folderName, listener, context); // Passa il listener al ViewHolder
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    static class LessonViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final ImageView imageView;

        LessonViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.lessonTextView);
            imageView = itemView.findViewById(R.id.imageView);
        }

        /**
         * Only the label loses the leading digits and following spaces, so "03 Algebra" shows
         * "Algebra". The click still reports the full "03 Algebra", which is the asset path.
         */
        void bind(String folderName, OnItemClickListener listener, Context context) {
            // Rimuovi il prefisso numerico dal nome del folder se presente
            String folderNameWithoutPrefix = folderName.replaceAll("^[0-9]+\\s*", "");

            textView.setText(folderNameWithoutPrefix); // Imposta il nome del folder senza il prefisso numerico
            itemView.setOnClickListener(v -> listener.onItemClick(folderName)); // Imposta il click listener

            // Carica l'immagine se esiste
            loadImageIfExists(context, folderName);
        }

        /**
         * Uses the first file, in listing order, whose name ends in .png, .jpg or .jpeg. The check
         * is case-sensitive, so ".PNG" is ignored. When nothing matches, the image view stays
         * empty, even if a recycled holder showed another folder's image.
         */
        private void loadImageIfExists(Context context, String folderName) {
            AssetManager assetManager = context.getAssets();
            imageView.setImageDrawable(null);
            try {
                String[] files = assetManager.list(folderName);
                if (files != null) {
                    for (String file : files) {
                        if (file.endsWith(".png") || file.endsWith(".jpg") || file.endsWith(".jpeg")) {
                            InputStream inputStream = assetManager.open(folderName + "/" + file);
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            imageView.setImageBitmap(bitmap);
                            inputStream.close();
                            break; // Usa la prima immagine trovata
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
