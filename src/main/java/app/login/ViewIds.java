/*
 * Defines named int constants and nothing else: no methods, no instance state. LoginActivity uses
 * container as the view that hosts its step fragments. Each constant is a public static final int
 * with a literal value, so Java inlines that value into every class that reads it. A changed value
 * therefore takes effect in those classes only after they are recompiled.
 */
package app.login;

public final class ViewIds {
    /**
     * Names here mix capitalized, camelCase and underscore styles, and each is referenced exactly
     * as spelled, so a rename must be repeated at every use.
     */
    public static final int CropOverlayView = 2131230722;
    public static final int CropProgressBar = 2131230723;
    public static final int ImageView_image = 2131230725;
    public static final int action0 = 2131230731;
    /**
     * The ten constants from action_bar to action_divider hold the consecutive values 2131230733
     * through 2131230742.
     */
    public static final int action_bar = 2131230733;
    public static final int action_bar_activity_content = 2131230734;
    public static final int action_bar_container = 2131230735;
    public static final int action_bar_root = 2131230736;
    public static final int action_bar_spinner = 2131230737;
    public static final int action_bar_subtitle = 2131230738;
    public static final int action_bar_title = 2131230739;
    public static final int action_container = 2131230740;
    public static final int action_context_bar = 2131230741;
    public static final int action_divider = 2131230742;
    public static final int action_image = 2131230749;
    public static final int action_menu_divider = 2131230752;
    public static final int action_menu_presenter = 2131230753;
    public static final int action_mode_bar = 2131230754;
    public static final int action_mode_bar_stub = 2131230755;
    public static final int action_mode_close_button = 2131230756;
    public static final int action_text = 2131230765;
    public static final int actions = 2131230767;
    public static final int activity_chooser_view_content = 2131230768;
    public static final int add = 2131230769;
    public static final int adjust_height = 2131230771;
    public static final int adjust_width = 2131230772;
    public static final int alertTitle = 2131230773;
    public static final int appbar = 2131230778;
    public static final int async = 2131230782;
    public static final int auto = 2131230783;
    public static final int automatic = 2131230784;
    public static final int back = 2131230785;
    public static final int blocking = 2131230790;
    public static final int bottom = 2131230791;
    public static final int box_count = 2131230793;
    public static final int browser_actions_header_text = 2131230794;
    /**
     * The five browser_actions_ constants run consecutively from 2131230794 to 2131230798.
     */
    public static final int browser_actions_menu_item_icon = 2131230795;
    public static final int browser_actions_menu_item_text = 2131230796;
    public static final int browser_actions_menu_items = 2131230797;
    public static final int browser_actions_menu_view = 2131230798;
    public static final int button = 2131230820;
    /**
     * button, buttonForgot, buttonLogout, buttonPanel and buttonSignIn hold the consecutive values
     * 2131230820 through 2131230824.
     */
    public static final int buttonForgot = 2131230821;
    public static final int buttonLogout = 2131230822;
    public static final int buttonPanel = 2131230823;
    public static final int buttonSignIn = 2131230824;
    public static final int cancel_action = 2131230825;
    public static final int cancel_button = 2131230826;
    public static final int center = 2131230840;
    public static final int centerCrop = 2131230841;
    public static final int centerInside = 2131230842;
    public static final int changeNameButton = 2131230846;
    public static final int changePhotoButton = 2131230847;
    public static final int changeTypeButton = 2131230848;
    public static final int changeTypeButton2 = 2131230849;
    public static final int changeTypeButton4 = 2131230850;
    public static final int checkbox = 2131230854;
    public static final int chronometer = 2131230856;

    /**
     * The ten com_facebook_ constants take the consecutive values 2131230865 through 2131230874,
     * and confirmation_code continues the run at 2131230875.
     */
    public static final int com_facebook_body_frame = 2131230865;
    public static final int com_facebook_button_xout = 2131230866;
    public static final int com_facebook_device_auth_instructions = 2131230867;
    public static final int com_facebook_fragment_container = 2131230868;
    public static final int com_facebook_login_fragment_progress_bar = 2131230869;
    public static final int com_facebook_smart_instructions_0 = 2131230870;
    public static final int com_facebook_smart_instructions_or = 2131230871;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131230872;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131230873;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131230874;

    public static final int confirmation_code = 2131230875;
    /**
     * LoginActivity passes container to FragmentTransaction.replace as the container view id. The
     * layout it sets must therefore contain a view with this value, or the transaction fails when
     * it executes because no view is found for the id.
     */
    public static final int container = 2131230876;
    public static final int content = 2131230878;
    public static final int contentPanel = 2131230880;
    public static final int coordinator = 2131230886;
    public static final int createDescription = 2131230887;
    /**
     * cropImageView and the six crop_image_menu_ constants that follow run consecutively from
     * 2131230888 to 2131230894.
     */
    public static final int cropImageView = 2131230888;
    public static final int crop_image_menu_crop = 2131230889;
    public static final int crop_image_menu_flip = 2131230890;
    public static final int crop_image_menu_flip_horizontally = 2131230891;
    public static final int crop_image_menu_flip_vertically = 2131230892;
    public static final int crop_image_menu_rotate_left = 2131230893;
    public static final int crop_image_menu_rotate_right = 2131230894;
    public static final int custom = 2131230895;
    public static final int customPanel = 2131230896;
    public static final int dark = 2131230901;
    public static final int decor_content_parent = 2131230902;
    public static final int default_activity_button = 2131230903;
    public static final int descriptionLabel = 2131230906;
    /**
     * The five design_ constants from design_bottom_sheet to design_navigation_view hold
     * 2131230907 through 2131230911.
     */
    public static final int design_bottom_sheet = 2131230907;
    public static final int design_menu_item_action_area = 2131230908;
    public static final int design_menu_item_action_area_stub = 2131230909;
    public static final int design_menu_item_text = 2131230910;
    public static final int design_navigation_view = 2131230911;
    public static final int display_always = 2131230915;

    public static final int edit_query = 2131230922;
    public static final int emailButton = 2131230924;
    public static final int emailView = 2131230925;
    public static final int end = 2131230926;
    public static final int end_padder = 2131230927;

    public static final int expand_activities_button = 2131230938;
    public static final int expanded_menu = 2131230939;
    public static final int facebook = 2131230941;
    public static final int facebookButton = 2131230942;
    public static final int fill = 2131230949;
    public static final int filled = 2131230952;
    public static final int fitCenter = 2131230953;
    public static final int fixed = 2131230954;
    public static final int forever = 2131230955;
    public static final int ghost_view = 2131230961;
    public static final int googleButton = 2131230963;
    public static final int group_divider = 2131230967;

    public static final int guideline2 = 2131230971;
    public static final int home = 2131230976;
    public static final int icon = 2131230981;
    public static final int iconTypeView = 2131230982;
    public static final int iconTypeView2 = 2131230983;
    public static final int iconTypeView4 = 2131230984;
    public static final int icon_group = 2131230985;
    public static final int icon_only = 2131230986;
    public static final int image = 2131230988;

    /**
     * Paired names are not adjacent in value: imgFemale is 2131231016 and imgMale is 2131231027,
     * while tvFemale is 2131231340 and tvMale is 2131231345.
     */
    public static final int imgFemale = 2131231016;
    public static final int imgMale = 2131231027;
    public static final int info = 2131231051;
    public static final int inline = 2131231054;
    public static final int italic = 2131231058;
    public static final int item_touch_helper_previous_elevation = 2131231059;
    public static final int labeled = 2131231060;
    public static final int large = 2131231061;
    public static final int largeLabel = 2131231062;
    public static final int left = 2131231069;
    public static final int light = 2131231070;
    public static final int line1 = 2131231072;
    public static final int line3 = 2131231073;
    public static final int listMode = 2131231082;
    public static final int list_item = 2131231083;
    public static final int loginButtons = 2131231084;
    public static final int logoView = 2131231086;
    public static final int masked = 2131231146;
    public static final int media_actions = 2131231147;
    public static final int message = 2131231148;
    public static final int mini = 2131231150;
    public static final int mtrl_child_content_container = 2131231151;
    public static final int mtrl_internal_children_alpha_tag = 2131231152;
    public static final int multiply = 2131231153;

    public static final int nameView = 2131231156;
    public static final int navigation_header_container = 2131231168;
    public static final int never_display = 2131231170;
    public static final int none = 2131231173;
    public static final int normal = 2131231174;
    /**
     * The three notification_ constants hold the consecutive values 2131231175, 2131231176 and
     * 2131231177.
     */
    public static final int notification_background = 2131231175;
    public static final int notification_main_column = 2131231176;
    public static final int notification_main_column_container = 2131231177;
    public static final int off = 2131231179;
    public static final int on = 2131231180;
    public static final int onTouch = 2131231181;
    public static final int open_graph = 2131231182;
    public static final int outline = 2131231184;
    public static final int oval = 2131231185;
    public static final int page = 2131231187;
    public static final int parallax = 2131231189;
    public static final int parentPanel = 2131231191;
    public static final int parent_matrix = 2131231192;
    public static final int passwordView = 2131231193;
    public static final int photoView = 2131231196;
    public static final int pin = 2131231197;
    public static final int progress_bar = 2131231209;
    public static final int progress_circular = 2131231210;
    public static final int progress_horizontal = 2131231211;
    public static final int providerView = 2131231212;
    public static final int radio = 2131231213;
    public static final int rectangle = 2131231214;
    public static final int restoreDescription = 2131231220;
    public static final int right = 2131231221;
    public static final int right_icon = 2131231222;
    public static final int right_side = 2131231223;
    public static final int save_image_matrix = 2131231228;
    public static final int save_non_transition_alpha = 2131231229;
    public static final int save_scale_type = 2131231230;
    public static final int screen = 2131231233;
    public static final int scrollIndicatorDown = 2131231235;
    public static final int scrollIndicatorUp = 2131231236;
    public static final int scrollView = 2131231237;
    public static final int scrollable = 2131231238;
    /**
     * The ten search_ constants from search_badge to search_voice_btn run consecutively from
     * 2131231239 to 2131231248.
     */
    public static final int search_badge = 2131231239;
    public static final int search_bar = 2131231240;
    public static final int search_button = 2131231241;
    public static final int search_close_btn = 2131231242;
    public static final int search_edit_frame = 2131231243;
    public static final int search_go_btn = 2131231244;
    public static final int search_mag_icon = 2131231245;
    public static final int search_plate = 2131231246;
    public static final int search_src_text = 2131231247;
    public static final int search_voice_btn = 2131231248;
    public static final int select_dialog_listview = 2131231249;
    public static final int selected = 2131231250;
    public static final int shortcut = 2131231253;
    public static final int small = 2131231259;
    public static final int smallLabel = 2131231260;
    public static final int snackbar_action = 2131231261;
    public static final int snackbar_text = 2131231262;
    public static final int spacer = 2131231265;
    public static final int split_action_bar = 2131231267;
    public static final int src_atop = 2131231271;
    public static final int src_in = 2131231272;
    public static final int src_over = 2131231273;
    public static final int standard = 2131231274;
    public static final int start = 2131231275;
    public static final int status_bar_latest_event_content = 2131231276;
    public static final int stretch = 2131231277;
    public static final int submenuarrow = 2131231278;
    public static final int submit_area = 2131231279;
    public static final int tabMode = 2131231280;
    public static final int tag_transition_group = 2131231282;
    public static final int tag_unhandled_key_event_manager = 2131231283;
    public static final int tag_unhandled_key_listeners = 2131231284;
    public static final int terms1View = 2131231286;
    public static final int terms2View = 2131231287;
    public static final int text = 2131231289;
    public static final int text2 = 2131231290;

    /**
     * The four textInputLayout constants hold 2131231292 through 2131231295 and the two textSpacer
     * constants follow at 2131231296 and 2131231297. The three textinput_ constants sit apart, at
     * 2131231301 through 2131231303.
     */
    public static final int textInputLayout = 2131231292;
    public static final int textInputLayoutEmail = 2131231293;
    public static final int textInputLayoutName = 2131231294;
    public static final int textInputLayoutPassword = 2131231295;
    public static final int textSpacerNoButtons = 2131231296;
    public static final int textSpacerNoTitle = 2131231297;
    public static final int text_input_password_toggle = 2131231300;
    public static final int textinput_counter = 2131231301;
    public static final int textinput_error = 2131231302;
    public static final int textinput_helper_text = 2131231303;
    public static final int time = 2131231306;
    public static final int title = 2131231307;
    public static final int titleDividerNoCustom = 2131231310;
    public static final int title_template = 2131231312;
    public static final int toolbar = 2131231316;
    public static final int top = 2131231319;
    public static final int topPanel = 2131231320;
    public static final int touch_outside = 2131231322;
    /**
     * The five transition_ constants run consecutively from 2131231323 to 2131231327.
     */
    public static final int transition_current_scene = 2131231323;
    public static final int transition_layout_save = 2131231324;
    public static final int transition_position = 2131231325;
    public static final int transition_scene_layoutid_cache = 2131231326;
    public static final int transition_transform = 2131231327;
    public static final int tvFemale = 2131231340;
    public static final int tvMale = 2131231345;
    /**
     * The typeView, iconTypeView and changeTypeButton families each have a plain, a 2 and a 4
     * variant with no 3, filling three consecutive values. For typeView those values are
     * 2131231447 to 2131231449.
     */
    public static final int typeView = 2131231447;
    public static final int typeView2 = 2131231448;
    public static final int typeView4 = 2131231449;
    public static final int uniform = 2131231450;
    public static final int unknown = 2131231451;
    public static final int unlabeled = 2131231452;
    public static final int up = 2131231453;

    public static final int view_offset_helper = 2131231457;
    public static final int visible = 2131231458;
    public static final int wide = 2131231464;
    public static final int wrap_content = 2131231467;
    /**
     * wrapperType is the only family here with a 3 variant, so its four constants fill 2131231470
     * to 2131231473. wrapperEmail, just before it, is 2131231468.
     */
    public static final int wrapperEmail = 2131231468;
    public static final int wrapperType = 2131231470;
    public static final int wrapperType2 = 2131231471;
    public static final int wrapperType3 = 2131231472;
    public static final int wrapperType4 = 2131231473;
}
