package com.example.gpt_responses;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static final int colorPrimary = 0x7f060034;
        public static final int white = 0x7f06031f;
        public static final int black = 0x7f060021;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f13001c;
    }

    public static final class layout {
        private layout() {}
        public static final int activity_account = 0x7f0d001c;
        public static final int activity_course = 0x7f0d001d;
        public static final int activity_lesson = 0x7f0d001e;
        public static final int activity_main = 0x7f0d001f;
        public static final int activity_quiz = 0x7f0d0020;
        public static final int activity_relax = 0x7f0d0021;
        public static final int activity_results = 0x7f0d0022;
        public static final int activity_start = 0x7f0d0023;
        public static final int entire_course = 0x7f0d0036;
        public static final int grid_item = 0x7f0d0042;
        public static final int lesson_item = 0x7f0d0045;
    }

    public static final class id {
        private id() {}
        public static final int account = 0x7f0a0033;
        public static final int adView = 0x7f0a004b;
        public static final int backToCourseButton = 0x7f0a005f;
        public static final int bottom_navigation = 0x7f0a0067;
        public static final int button = 0x7f0a0071;
        public static final int closeButton = 0x7f0a0088;
        public static final int courseProgress = 0x7f0a0098;
        public static final int courseTitle = 0x7f0a0099;
        public static final int customProgressBar = 0x7f0a009e;
        public static final int frame_layout = 0x7f0a0113;
        public static final int gridView = 0x7f0a011b;
        public static final int imageView = 0x7f0a012d;
        public static final int lessonContainer = 0x7f0a013d;
        public static final int lessonContentTextView = 0x7f0a013e;
        public static final int lessonScrollView = 0x7f0a013f;
        public static final int lessonSubtitleTextView = 0x7f0a0140;
        public static final int lessonTextView = 0x7f0a0141;
        public static final int lessonTitleTextView = 0x7f0a0142;
        public static final int linearLayout = 0x7f0a0147;
        public static final int navigation_dashboard = 0x7f0a0190;
        public static final int navigation_notifications = 0x7f0a0192;
        public static final int resultPanel = 0x7f0a01cd;
        public static final int scrollView = 0x7f0a01dd;
        public static final int sottotitolo = 0x7f0a01fa;
        public static final int sottotitolo2 = 0x7f0a01fb;
        public static final int titolo = 0x7f0a023a;
        public static final int congratulationsTextView = 0x7f0a008d;
        public static final int nextButton = 0x7f0a0196;
        public static final int result = 0x7f0a01cc;
        public static final int progressBar = 0x7f0a01c3;
        public static final int QuestionTextView = 0x7f0a0009;
        public static final int Options = 0x7f0a0008;
        public static final int LivesTextView = 0x7f0a0005;
        public static final int title = 0x7f0a0237;
        public static final int progressing = 0x7f0a01c6;
        public static final int consst = 0x7f0a008e;
        public static final int recyclerView = 0x7f0a01ca;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 0x7f100000;
        public static final int ic_launcher_foreground = 0x7f100001;
        public static final int ic_launcher_round = 0x7f100002;
    }

    public static final class xml {
        private xml() {}
        public static final int backup_rules = 0x7f160000;
        public static final int data_extraction_rules = 0x7f160001;
    }

    public static final class menu {
        private menu() {}
        public static final int bottom_navigation_menu = 0x7f0f0000;
    }

    public static final class drawable {
        private drawable() {}
        public static final int baseline_check_24 = 0x7f08007d;
        public static final int baseline_favorite_24 = 0x7f080080;
        public static final int baseline_local_fire_department_24 = 0x7f080082;
        public static final int baseline_query_stats_24 = 0x7f080083;
        public static final int baseline_home_24 = 0x7f080081;
        public static final int baseline_account_circle_24 = 0x7f08007c;
        public static final int baseline_dashboard_24 = 0x7f08007f;
        public static final int blue_button = 0x7f080084;
        public static final int ic_launcher_foreground = 0x7f080109;
        public static final int ic_launcher_background = 0x7f080108;
        public static final int progress_bar = 0x7f08015f;
        public static final int trophy = 0x7f080167;
        public static final int completed = 0x7f0800a4;
        public static final int trophy_grey = 0x7f080168;
        public static final int result_correct = 0x7f080160;
        public static final int result_wrong = 0x7f080161;
        public static final int disabled = 0x7f0800ac;
        public static final int start = 0x7f080163;
        public static final int circular_progress_bar = 0x7f080090;
        public static final int wrong_answer = 0x7f080169;
        public static final int correct_answer = 0x7f0800a5;
        public static final int circle2 = 0x7f08008f;
        public static final int circle = 0x7f08008e;
        public static final int baseline_close_24 = 0x7f08007e;
        public static final int custom_button_background = 0x7f0800a6;
        public static final int image2 = 0x7f080113;
        public static final int image = 0x7f080112;
        public static final int next_button = 0x7f080151;
        public static final int selected_button = 0x7f080162;
        public static final int card_background = 0x7f08008d;
        public static final int lesson_icon_placeholder = 0x7f080115;
    }

    public static final class font {
        private font() {}
        public static final int alatsi = 0x7f090000;
        public static final int literata = 0x7f090001;
    }

    public static final class array {
        private array() {}
        public static final int com_google_android_gms_fonts_certs = 0x7f030000;
        public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static final int preloaded_fonts = 0x7f030005;
    }

    public static final class style {
        private style() {}
        public static final int Theme_Gpt_responses = 0x7f14024e;
        public static final int Base_Theme_Gpt_responses = 0x7f140059;
    }

    public static final class raw {
        private raw() {}
        public static final int button = 0x7f120000;
        public static final int correct = 0x7f120001;
        public static final int game_over = 0x7f120002;
        public static final int win = 0x7f120003;
        public static final int wrong = 0x7f120004;
    }
}
