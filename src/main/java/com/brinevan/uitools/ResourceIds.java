/*
 * Gathers named int identifiers into one holder of static final constants, so other code can refer
 * to each value by name instead of repeating the literal. The class has no methods and keeps no
 * state beyond these values, which are fixed once the class is initialized. Most constants get
 * their value in their declaration. Five are blank finals whose values are set in the static block
 * at the end, and that difference changes how the compiler treats them.
 */
package com.brinevan.uitools;

/**
 * Declared final so it cannot be subclassed; members are read statically, as
 * ResourceIds.action_bar, with no instance needed.
 */
public final class ResourceIds {

	/**
	 * Each initializer here is a compile-time constant, so the Java compiler copies the literal
	 * into any class that reads it; changing a value therefore needs every reading class to be
	 * recompiled too.
	 */
	public static final int FILL = 2131099675;
	public static final int STROKE = 2131099674;
	public static final int action_bar = 2131099690;
	public static final int action_bar_activity_content = 2131099669;
	public static final int action_bar_container = 2131099689;
	public static final int action_bar_overlay_layout = 2131099693;
	public static final int action_bar_root = 2131099688;
	public static final int action_bar_subtitle = 2131099697;
	public static final int action_bar_title = 2131099696;
	public static final int action_context_bar = 2131099691;
	public static final int action_menu_divider = 2131099670;
	public static final int action_menu_presenter = 2131099671;
	public static final int action_mode_close_button = 2131099698;
	public static final int action_settings = 2131100036;
	public static final int activity_chooser_view_content = 2131099699;
	public static final int add_channels = 2131100031;
	public static final int addchannelsbtn = 2131100033;
	public static final int always = 2131099659;
	public static final int beginning = 2131099665;
	public static final int checkbox = 2131099707;
	public static final int collapseActionView = 2131099661;
	public static final int custom_menu_item_caption = 2131100023;
	public static final int custom_menu_item_icon = 2131100022;
	public static final int default_activity_button = 2131099702;
	public static final int dialog = 2131099662;
	public static final int disableHome = 2131099656;
	public static final int dropdown = 2131099663;
	public static final int edit_query = 2131099710;
	public static final int end = 2131099667;
	public static final int expand_activities_button = 2131099700;
	public static final int expanded_menu = 2131099706;
	public static final int home = 2131099668;
	public static final int homeAsUp = 2131099653;
	public static final int icon = 2131099704;
	public static final int ifRoom = 2131099658;
	public static final int image = 2131099701;
	public static final int listMode = 2131099649;
	public static final int list_item = 2131099703;
	public static final int menu_slide_view = 2131099678;
	public static final int menus = 2131100024;
	public static final int middle = 2131099666;
	public static final int never = 2131099657;
	public static final int none = 2131099664;
	public static final int normal = 2131099648;
	public static final int progress_circular = 2131099672;
	public static final int progress_horizontal = 2131099673;
	/**
	 * These five have no initializer and are not constant variables: each must be assigned exactly
	 * once in the static block, readers fetch the value at run time instead of copying it, and
	 * they cannot be used as case labels in a switch.
	 */
	public static final int pulling_load_action_prompt;
	public static final int pulling_load_arrow;
	public static final int pulling_load_progress;
	public static final int pulling_load_prompt;
	public static final int pulling_to_load_content_container;
	public static final int radio = 2131099709;
	public static final int scrollable_bar_divider = 2131100032;
	public static final int search_badge = 2131099712;
	public static final int search_bar = 2131099711;
	public static final int search_button = 2131099713;
	public static final int search_close_btn = 2131099718;
	public static final int search_edit_frame = 2131099714;
	public static final int search_go_btn = 2131099720;
	public static final int search_mag_icon = 2131099715;
	public static final int search_plate = 2131099716;
	public static final int search_src_text = 2131099717;
	public static final int search_voice_btn = 2131099721;
	public static final int shortcut = 2131099708;
	public static final int showCustom = 2131099655;
	public static final int showHome = 2131099652;
	public static final int showTitle = 2131099654;
	public static final int slide_content = 2131099677;
	public static final int slide_menu = 2131099676;
	public static final int split_action_bar = 2131099692;
	public static final int submit_area = 2131099719;
	public static final int tabMode = 2131099650;
	public static final int tabs = 2131100030;
	public static final int title = 2131099705;
	public static final int top_action_bar = 2131099694;
	public static final int up = 2131099695;
	public static final int useLogo = 2131099651;
	public static final int withText = 2131099660;

	static {
		// Runs once when the class is initialized; removing any of these assignments is a compile
		// error, since a blank static final must be definitely assigned.
		pulling_load_action_prompt = 2131100028;
		pulling_load_arrow = 2131100026;
		pulling_load_progress = 2131100027;
		pulling_load_prompt = 2131100029;
		pulling_to_load_content_container = 2131100025;
	}
}
