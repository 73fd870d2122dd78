package com.seldedex.main;

public final class R {
    public static final class anim {
        public static final int clockwise_rotation=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int backicon=0x7f020000;
        public static final int blue_bar=0x7f020001;
        public static final int cat_bg=0x7f020002;
        public static final int decor_shadow=0x7f020003;
        public static final int fb=0x7f020004;
        public static final int fb_icon=0x7f020005;
        public static final int ic_action_search=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int menu=0x7f020008;
        public static final int menu_line=0x7f020009;
        public static final int menubar=0x7f02000a;
        public static final int menubar2=0x7f02000b;
        public static final int nav_back=0x7f02000c;
        public static final int nav_back_white=0x7f02000d;
        public static final int navbar_bottom_bar=0x7f02000e;
        public static final int placeholder=0x7f02000f;
        public static final int progressbar1=0x7f020010;
        public static final int progressbar2=0x7f020011;
        public static final int share=0x7f020012;
        public static final int small_logo=0x7f020013;
        public static final int splash=0x7f020014;
        public static final int top=0x7f020015;
    }
    public static final class id {
        public static final int back=0x7f080012;
        public static final int base=0x7f080000;
        public static final int catogryname=0x7f080003;
        public static final int detail=0x7f08000e;
        public static final int fbshare=0x7f080013;
        public static final int header=0x7f080009;
        public static final int imageView1=0x7f08001a;
        public static final int imageprogress=0x7f080018;
        public static final int load=0x7f080004;
        public static final int menu_settings=0x7f08001b;
        public static final int menubar=0x7f08000a;
        public static final int menucatogryititle=0x7f08000c;
        public static final int menulist=0x7f08000b;
        public static final int menuside=0x7f080002;
        public static final int my_ph=0x7f080016;
        public static final int newsdata=0x7f08000d;
        public static final int newsdatas=0x7f08000f;
        public static final int newsheadding=0x7f080019;
        public static final int newsimage=0x7f080017;
        public static final int newslist=0x7f080007;
        public static final int newssub=0x7f080006;
        public static final int newstitles=0x7f080015;
        public static final int progressBar1=0x7f080008;
        public static final int scroll=0x7f080014;
        public static final int subheadding=0x7f080005;
        public static final int titletop=0x7f080010;
        public static final int top=0x7f080011;
        public static final int toplayout=0x7f080001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int loddingicon=0x7f030001;
        public static final int menu=0x7f030002;
        public static final int menuitem=0x7f030003;
        public static final int newslistdata=0x7f030004;
        public static final int newsview=0x7f030005;
        public static final int splash=0x7f030006;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_main=0x7f050003;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
