/*
 * Maps view names to fixed int ids that callers use wherever a view id is expected. The class has
 * no methods and no instance state, only static final int fields. Most fields get their value in
 * their declaration; a smaller set is declared blank and assigned in the static block at the end,
 * which is the only code that runs. The two kinds act differently for callers. Initialized fields
 * are copied into referencing code when it is compiled, while blank ones are read from this class
 * at run time, and that first read starts its initialization. No field depends on another, so the
 * static block needs no ordering against the declarations.
 */
package app.resources;

/**
 * View resource ids.
 */
public final class ViewIds {
    /**
     * A field like this one, with the literal 2131230722 as its initializer, is a constant
     * variable under Java rules. A caller that reads ViewIds.CropOverlayView gets the number
     * compiled into its own code and may use it as a switch case label or an annotation value.
     * Reading it does not initialize this class. For the same reason, a new literal here only
     * reaches callers once they are recompiled too.
     */
    public final static int CropOverlayView = 2131230722;
    public final static int CropProgressBar = 2131230723;
    public final static int ImageView_image = 2131230725;
    public final static int action0 = 2131230731;
    public final static int action_bar = 2131230733;
    public final static int action_bar_activity_content = 2131230734;
    public final static int action_bar_container = 2131230735;
    public final static int action_bar_root = 2131230736;
    public final static int action_bar_spinner = 2131230737;
    public final static int action_bar_subtitle = 2131230738;
    public final static int action_bar_title = 2131230739;
    public final static int action_container = 2131230740;
    public final static int action_context_bar = 2131230741;
    public final static int action_divider = 2131230742;
    public final static int action_image = 2131230749;
    public final static int action_menu_divider = 2131230752;
    public final static int action_menu_presenter = 2131230753;
    public final static int action_mode_bar = 2131230754;
    public final static int action_mode_bar_stub = 2131230755;
    public final static int action_mode_close_button = 2131230756;
    public final static int action_text = 2131230765;
    public final static int actions = 2131230767;
    public final static int activity_chooser_view_content = 2131230768;
    public final static int add = 2131230769;
    public final static int adjust_height = 2131230771;
    public final static int adjust_width = 2131230772;
    public final static int alertTitle = 2131230773;
    public final static int appbar = 2131230778;
    public final static int async = 2131230782;
    public final static int auto = 2131230783;
    public final static int automatic = 2131230784;
    public final static int back = 2131230785;
    public final static int blocking = 2131230790;
    public final static int bottom = 2131230791;
    public final static int box_count = 2131230793;
    public final static int browser_actions_header_text = 2131230794;
    public final static int browser_actions_menu_item_icon = 2131230795;
    public final static int browser_actions_menu_item_text = 2131230796;
    public final static int browser_actions_menu_items = 2131230797;
    public final static int browser_actions_menu_view = 2131230798;
    public final static int btnAccept = 2131230799;
    /**
     * btnAction has no initializer, so it is a blank final. Java requires the static block to
     * assign it exactly once, and that block sets it to 2131230800. The compiler rejects the class
     * if that assignment is missing or repeated. Because btnAction is not a constant variable, a
     * switch cannot use ViewIds.btnAction as a case label, so callers have to compare it with
     * if/else instead.
     */
    public final static int btnAction;
    public final static int btnCancel = 2131230801;
    /**
     * btnClose follows the same blank-final pattern. Its value, 2131230804, is fetched from this
     * class at run time, so the first read forces ViewIds to initialize, which runs the whole
     * static block once.
     */
    public final static int btnClose;
    /**
     * btnLogout sits among blank finals but has its own initializer, 2131230807, so it stays a
     * compile-time constant. Whether a field has an initializer, not where it sits in the list,
     * decides how it behaves.
     */
    public final static int btnLogout = 2131230807;
    /**
     * btnProjects, btnRateUs and btnShare are three blank finals in a row. Each pairs with one
     * assignment in the static block: 2131230811, 2131230812 and 2131230816. Removing a
     * declaration here without its assignment there, or the reverse, fails compilation.
     */
    public final static int btnProjects;
    public final static int btnRateUs;
    public final static int btnShare;
    public final static int button = 2131230820;
    public final static int buttonForgot = 2131230821;
    public final static int buttonLogout = 2131230822;
    public final static int buttonPanel = 2131230823;
    public final static int buttonSignIn = 2131230824;
    public final static int cancel_action = 2131230825;
    public final static int cancel_button = 2131230826;
    public final static int center = 2131230840;
    public final static int centerCrop = 2131230841;
    public final static int centerInside = 2131230842;
    public final static int changeNameButton = 2131230846;
    public final static int changePhotoButton = 2131230847;
    public final static int changeTypeButton = 2131230848;
    public final static int changeTypeButton2 = 2131230849;
    public final static int changeTypeButton4 = 2131230850;
    public final static int checkbox = 2131230854;
    public final static int chronometer = 2131230856;
    public final static int closeInstertitial = 2131230860;
    /**
     * The ten fields starting here take the consecutive values 2131230865 through 2131230874 with
     * no gaps. All of them are constants, so any of them may appear as a case label.
     */
    public final static int com_facebook_body_frame = 2131230865;
    public final static int com_facebook_button_xout = 2131230866;
    public final static int com_facebook_device_auth_instructions = 2131230867;
    public final static int com_facebook_fragment_container = 2131230868;
    public final static int com_facebook_login_fragment_progress_bar = 2131230869;
    public final static int com_facebook_smart_instructions_0 = 2131230870;
    public final static int com_facebook_smart_instructions_or = 2131230871;
    public final static int com_facebook_tooltip_bubble_view_bottom_pointer = 2131230872;
    public final static int com_facebook_tooltip_bubble_view_text_body = 2131230873;
    public final static int com_facebook_tooltip_bubble_view_top_pointer = 2131230874;
    public final static int confirmation_code = 2131230875;
    public final static int container = 2131230876;
    public final static int content = 2131230878;
    public final static int contentPanel = 2131230880;
    /**
     * contentText is blank here and set to 2131230881 in the static block. Its neighbours,
     * contentPanel (2131230880) and coordinator (2131230886), are constants. Code that switches
     * over these ids can therefore have a case for those two but not for contentText.
     */
    public final static int contentText;
    public final static int coordinator = 2131230886;
    public final static int createDescription = 2131230887;
    public final static int cropImageView = 2131230888;
    /**
     * The six crop_image_menu fields take the consecutive values 2131230889 through 2131230894.
     * Each is a constant and can be used as a case label.
     */
    public final static int crop_image_menu_crop = 2131230889;
    public final static int crop_image_menu_flip = 2131230890;
    public final static int crop_image_menu_flip_horizontally = 2131230891;
    public final static int crop_image_menu_flip_vertically = 2131230892;
    public final static int crop_image_menu_rotate_left = 2131230893;
    public final static int crop_image_menu_rotate_right = 2131230894;
    public final static int custom = 2131230895;
    public final static int customPanel = 2131230896;
    public final static int dark = 2131230901;
    public final static int decor_content_parent = 2131230902;
    public final static int default_activity_button = 2131230903;
    public final static int descriptionLabel = 2131230906;
    public final static int design_bottom_sheet = 2131230907;
    public final static int design_menu_item_action_area = 2131230908;
    public final static int design_menu_item_action_area_stub = 2131230909;
    public final static int design_menu_item_text = 2131230910;
    public final static int design_navigation_view = 2131230911;
    public final static int display_always = 2131230915;
    public final static int edit_query = 2131230922;
    public final static int emailButton = 2131230924;
    public final static int emailView = 2131230925;
    public final static int end = 2131230926;
    public final static int end_padder = 2131230927;
    public final static int etEmail = 2131230932;
    public final static int etPhone = 2131230935;
    public final static int expand_activities_button = 2131230938;
    public final static int expanded_menu = 2131230939;
    public final static int facebook = 2131230941;
    public final static int facebookButton = 2131230942;
    public final static int fill = 2131230949;
    public final static int filled = 2131230952;
    public final static int fitCenter = 2131230953;
    public final static int fixed = 2131230954;
    public final static int forever = 2131230955;
    public final static int ghost_view = 2131230961;
    public final static int gone = 2131230962;
    public final static int googleButton = 2131230963;
    public final static int group_divider = 2131230967;
    public final static int guideline2 = 2131230971;
    public final static int home = 2131230976;
    public final static int icon = 2131230981;
    public final static int iconTypeView = 2131230982;
    public final static int iconTypeView2 = 2131230983;
    public final static int iconTypeView4 = 2131230984;
    public final static int icon_group = 2131230985;
    public final static int icon_only = 2131230986;
    public final static int image = 2131230988;
    /**
     * img is a blank final that gets 2131230991 from the static block. image, just above, is the
     * constant 2131230988. They are separate fields with different numbers, and only image is
     * inlined into callers.
     */
    public final static int img;
    public final static int imgFemale = 2131231016;
    /**
     * imgInstertitial is left blank here and receives 2131231023 in the static block. Any code
     * that touches it therefore depends on ViewIds having been initialized first.
     */
    public final static int imgInstertitial;
    public final static int imgMale = 2131231027;
    public final static int imgSplash = 2131231038;
    /**
     * imgSplash, just above, is the constant 2131231038, while imgSplashLogo is a blank final that
     * gets 2131231039 in the static block. Their values differ by one, but only imgSplash can be a
     * case label.
     */
    public final static int imgSplashLogo;
    public final static int imgUser = 2131231045;
    /**
     * imgViewGoogle is assigned 2131231046 in the static block. That is one more than imgUser's
     * constant 2131231045, yet the two are resolved at different times: imgUser at compile time
     * and imgViewGoogle at run time.
     */
    public final static int imgViewGoogle;
    public final static int info = 2131231051;
    public final static int inline = 2131231054;
    public final static int invisible = 2131231057;
    public final static int italic = 2131231058;
    public final static int item_touch_helper_previous_elevation = 2131231059;
    public final static int labeled = 2131231060;
    public final static int large = 2131231061;
    public final static int largeLabel = 2131231062;
    /**
     * layoutTop gets 2131231068 in the static block. A reference to it is not inlined, so a caller
     * compiled against an earlier value of this field still sees whatever ViewIds holds when it
     * loads.
     */
    public final static int layoutTop;
    public final static int left = 2131231069;
    public final static int light = 2131231070;
    public final static int line1 = 2131231072;
    public final static int line3 = 2131231073;
    public final static int listMode = 2131231082;
    public final static int list_item = 2131231083;
    public final static int loginButtons = 2131231084;
    public final static int logoView = 2131231086;
    public final static int lytEditOpt = 2131231100;
    public final static int lytEmail = 2131231101;
    public final static int lytLinr1 = 2131231116;
    public final static int lytPhone = 2131231127;
    public final static int masked = 2131231146;
    public final static int media_actions = 2131231147;
    public final static int message = 2131231148;
    public final static int mini = 2131231150;
    public final static int mtrl_child_content_container = 2131231151;
    public final static int mtrl_internal_children_alpha_tag = 2131231152;
    public final static int multiply = 2131231153;
    public final static int nameView = 2131231156;
    public final static int navigation_header_container = 2131231168;
    public final static int never_display = 2131231170;
    public final static int none = 2131231173;
    public final static int normal = 2131231174;
    public final static int notification_background = 2131231175;
    public final static int notification_main_column = 2131231176;
    public final static int notification_main_column_container = 2131231177;
    public final static int off = 2131231179;
    public final static int on = 2131231180;
    public final static int onTouch = 2131231181;
    public final static int open_graph = 2131231182;
    public final static int outline = 2131231184;
    public final static int oval = 2131231185;
    public final static int packed = 2131231186;
    public final static int page = 2131231187;
    public final static int parallax = 2131231189;
    public final static int parent = 2131231190;
    public final static int parentPanel = 2131231191;
    public final static int parent_matrix = 2131231192;
    public final static int passwordView = 2131231193;
    public final static int percent = 2131231194;
    public final static int photoView = 2131231196;
    public final static int pin = 2131231197;
    public final static int progress_bar = 2131231209;
    public final static int progress_circular = 2131231210;
    public final static int progress_horizontal = 2131231211;
    public final static int providerView = 2131231212;
    public final static int radio = 2131231213;
    public final static int rectangle = 2131231214;
    public final static int relativeView1 = 2131231219;
    public final static int restoreDescription = 2131231220;
    public final static int right = 2131231221;
    public final static int right_icon = 2131231222;
    public final static int right_side = 2131231223;
    public final static int save_image_matrix = 2131231228;
    public final static int save_non_transition_alpha = 2131231229;
    public final static int save_scale_type = 2131231230;
    public final static int screen = 2131231233;
    public final static int scrollIndicatorDown = 2131231235;
    public final static int scrollIndicatorUp = 2131231236;
    public final static int scrollView = 2131231237;
    public final static int scrollable = 2131231238;
    public final static int search_badge = 2131231239;
    public final static int search_bar = 2131231240;
    public final static int search_button = 2131231241;
    public final static int search_close_btn = 2131231242;
    public final static int search_edit_frame = 2131231243;
    public final static int search_go_btn = 2131231244;
    public final static int search_mag_icon = 2131231245;
    public final static int search_plate = 2131231246;
    public final static int search_src_text = 2131231247;
    public final static int search_voice_btn = 2131231248;
    public final static int select_dialog_listview = 2131231249;
    public final static int selected = 2131231250;
    public final static int shortcut = 2131231253;
    public final static int small = 2131231259;
    public final static int smallLabel = 2131231260;
    public final static int snackbar_action = 2131231261;
    public final static int snackbar_text = 2131231262;
    public final static int spacer = 2131231265;
    public final static int split_action_bar = 2131231267;
    public final static int spread = 2131231269;
    public final static int spread_inside = 2131231270;
    public final static int src_atop = 2131231271;
    public final static int src_in = 2131231272;
    public final static int src_over = 2131231273;
    public final static int standard = 2131231274;
    public final static int start = 2131231275;
    public final static int status_bar_latest_event_content = 2131231276;
    public final static int stretch = 2131231277;
    public final static int submenuarrow = 2131231278;
    public final static int submit_area = 2131231279;
    public final static int tabMode = 2131231280;
    public final static int tag_transition_group = 2131231282;
    public final static int tag_unhandled_key_event_manager = 2131231283;
    public final static int tag_unhandled_key_listeners = 2131231284;
    public final static int terms1View = 2131231286;
    public final static int terms2View = 2131231287;
    public final static int text = 2131231289;
    public final static int text2 = 2131231290;
    public final static int textInputLayout = 2131231292;
    public final static int textInputLayoutEmail = 2131231293;
    public final static int textInputLayoutName = 2131231294;
    public final static int textInputLayoutPassword = 2131231295;
    public final static int textSpacerNoButtons = 2131231296;
    public final static int textSpacerNoTitle = 2131231297;
    public final static int text_input_password_toggle = 2131231300;
    public final static int textinput_counter = 2131231301;
    public final static int textinput_error = 2131231302;
    public final static int textinput_helper_text = 2131231303;
    public final static int tiEmail = 2131231304;
    public final static int tiPhone = 2131231305;
    public final static int time = 2131231306;
    public final static int title = 2131231307;
    public final static int titleDividerNoCustom = 2131231310;
    public final static int title_template = 2131231312;
    public final static int toolbar = 2131231316;
    public final static int top = 2131231319;
    public final static int topPanel = 2131231320;
    public final static int touch_outside = 2131231322;
    public final static int transition_current_scene = 2131231323;
    public final static int transition_layout_save = 2131231324;
    public final static int transition_position = 2131231325;
    public final static int transition_scene_layoutid_cache = 2131231326;
    public final static int transition_transform = 2131231327;
    public final static int tvEmail = 2131231339;
    public final static int tvFemale = 2131231340;
    public final static int tvMale = 2131231345;
    public final static int tvName = 2131231347;
    public final static int tvPhone = 2131231350;
    public final static int tvSocialNetwork = 2131231358;
    /**
     * From txtAppName through txtVersionApp, every field except txtSplash is a blank final filled
     * by the static block. txtSplash keeps its initializer, 2131231433, and is the only constant
     * in that run.
     */
    public final static int txtAppName;
    public final static int txtDeveloped;
    /**
     * The declaration order puts txtIndependent before the field that follows it, and the static
     * block assigns them in that same order, 2131231399 then 2131231406. Order has no effect on
     * either result, since neither assignment reads another field.
     */
    public final static int txtIndependent;
    public final static int txtFentaza;
    public final static int txtMessage;
    public final static int txtProjects;
    public final static int txtRateUs;
    public final static int txtShare;
    /**
     * txtSplash, at 2131231433, is the one txt field a switch can use directly. A switch that also
     * needs txtTitle or any other blank txt field has to fall back to comparisons.
     */
    public final static int txtSplash = 2131231433;
    /**
     * txtTitle (2131231438), txtUrl (2131231444) and txtVersionApp (2131231445) close the run of
     * blank finals. Each needs its matching line at the end of the static block.
     */
    public final static int txtTitle;
    public final static int txtUrl;
    public final static int txtVersionApp;
    /**
     * typeView, typeView2 and typeView4 are the constants 2131231447, 2131231448 and 2131231449.
     * There is no typeView3, iconTypeView3 or changeTypeButton3, while wrapperType3 does exist
     * further down. Code that pairs these families by suffix cannot assume each has the same
     * members.
     */
    public final static int typeView = 2131231447;
    public final static int typeView2 = 2131231448;
    public final static int typeView4 = 2131231449;
    public final static int uniform = 2131231450;
    public final static int unknown = 2131231451;
    public final static int unlabeled = 2131231452;
    public final static int up = 2131231453;
    public final static int view_offset_helper = 2131231457;
    public final static int visible = 2131231458;
    public final static int wide = 2131231464;
    public final static int wrap = 2131231466;
    public final static int wrap_content = 2131231467;
    /**
     * wrapperEmail is the constant 2131231468. wrapperType, wrapperType2, wrapperType3 and
     * wrapperType4 follow as 2131231470 through 2131231473. All of them are usable as case labels.
     */
    public final static int wrapperEmail = 2131231468;
    public final static int wrapperType = 2131231470;
    public final static int wrapperType2 = 2131231471;
    public final static int wrapperType3 = 2131231472;
    /**
     * wrapperType4 is the last declared field. Its value, 2131231473, is the largest in the class,
     * and nothing in the static block assigns it, since it is already a constant.
     */
    public final static int wrapperType4 = 2131231473;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // These assignments run once, during class initialization, in the order written. Each
        // targets a different blank final, so reordering the lines changes no value. The compiler
        // rejects a second assignment to any of these fields. It also rejects a read of one by
        // simple name in this block before the line that assigns it.
        btnAction = 2131230800;
        btnClose = 2131230804;
        btnProjects = 2131230811;
        btnRateUs = 2131230812;
        btnShare = 2131230816;
        contentText = 2131230881;
        img = 2131230991;
        imgInstertitial = 2131231023;
        imgSplashLogo = 2131231039;
        imgViewGoogle = 2131231046;
        layoutTop = 2131231068;
        // The txt assignments from here on match the blank declarations one for one. Adding a
        // blank txt field above without a line here leaves it unassigned, which fails compilation.
        txtAppName = 2131231365;
        txtDeveloped = 2131231378;
        txtIndependent = 2131231399;
        txtFentaza = 2131231406;
        txtMessage = 2131231408;
        txtProjects = 2131231425;
        txtRateUs = 2131231429;
        txtShare = 2131231432;
        txtTitle = 2131231438;
        txtUrl = 2131231444;
        // txtVersionApp is the last assignment. Once this line completes, the class is initialized
        // and every field, constant or blank, keeps its final value for as long as the class stays
        // loaded.
        txtVersionApp = 2131231445;
    }
}
