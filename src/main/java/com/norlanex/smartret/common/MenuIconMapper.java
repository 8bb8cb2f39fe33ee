/*
 * Maps navigation menu item ids to drawable resources for menu icons. initIconMap builds the whole
 * table and then publishes it, and getIconMap returns whatever table is current.
 */
package com.norlanex.smartret.common;

import com.norlanex.smartret.R;

import java.util.HashMap;

public class MenuIconMapper {

	/**
	 * Empty until initIconMap runs, so lookups before that return null for every id.
	 */
	static public HashMap<Integer, Integer> iconMap = new HashMap<>();

	// Keys are menu item ids, values are drawable resources.
	public static void initIconMap() {

		// Built in a local map and assigned to iconMap only when complete, so readers never see a
		// half-filled table.
		HashMap<Integer, Integer> map = new HashMap<>(0);

		map.put(200, R.drawable.icon_dashboard_menu);
		map.put(211, R.drawable.faq_icon);
		map.put(207, R.drawable.icon_pin_reset_menu);
		map.put(210, R.drawable.icon_happy_to_help_menu);
		map.put(209, R.drawable.icon_my_profile_menu);
		map.put(353, R.drawable.icon_sps);
		map.put(204, R.drawable.icon_sim_menu);
		map.put(206, R.drawable.product_catalog);
		map.put(212, R.drawable.icon_logout_menu);
        map.put(385, R.drawable.icon_my_account);
		map.put(215, R.drawable.customer);
		map.put(216, R.drawable.product_day);
		map.put(308, R.drawable.wrr);
        map.put(305, R.drawable.recharge);
        map.put(219, R.drawable.icon_reports_menu);
		map.put(220, R.drawable.other_app);
		map.put(350, R.drawable.req_icon);
		map.put(228, R.drawable.icon_home_menu);
		map.put(232, R.drawable.icon_home_menu);
		map.put(383, R.drawable.icon_product_cat_new);
		map.put(382, R.drawable.icon_rewards);
        map.put(214, R.drawable.icon_business_performance_menu);
		map.put(208, R.drawable.notification_new_icon);
		map.put(226, R.drawable.deregister_icon);
		// 215 was already put with the same drawable, so this put leaves the map unchanged.
		map.put(215, R.drawable.customer);
		map.put(355, R.drawable.icon_home_menu);
		map.put(356, R.drawable.icon_home_menu);
		map.put(403, R.drawable.icon_manage_agents_menu);
		map.put(359, R.drawable.icon_home_menu);
		map.put(362, R.drawable.icon_home_menu);
		map.put(363, R.drawable.icon_home_menu);
		map.put(368, R.drawable.icon_home_menu);
		map.put(377, R.drawable.icon_pin_reset_menu);
		map.put(378, R.drawable.icon_happy_to_help_menu);
		map.put(302, R.drawable.icon_feedback_brandx);
		map.put(358, R.drawable.icon_home_menu);
		map.put(376, R.drawable.icon_home_menu);
		map.put(361, R.drawable.location_icon);
		map.put(365, R.drawable.icon_happy_to_help_menu);
		map.put(364, R.drawable.icon_training_menu);
		map.put(366, R.drawable.icon_erw);
		map.put(379, R.drawable.icon_erw);
		map.put(380, R.drawable.icon_select_language_menu);
		map.put(381, R.drawable.icon_star);
		map.put(387, R.drawable.icon_ekyc_reg_menu);
		map.put(444, R.drawable.icon_biometric);
		// 382 was put earlier with icon_rewards; HashMap.put replaces it, so 382 maps to
		// ic_my_rewards_menu.
		map.put(382, R.drawable.ic_my_rewards_menu);
		map.put(389, R.drawable.icon_training_menu);
		map.put(390, R.drawable.icon_manage_agents_menu);
		map.put(395, R.drawable.icon_send_logs_new);
		map.put(396, R.drawable.icon_register_device_menu);
		map.put(391, R.drawable.ic_reserve_number_menu_new);
		map.put(397, R.drawable.icon_home_menu);

		// Each call replaces the whole map with a new one; a map obtained earlier through
		// getIconMap keeps the old entries.
		iconMap=map;

	}

	/**
	 * Returns the live map itself, so a caller's put or remove changes what every other caller
	 * sees.
	 */
	public static HashMap<Integer, Integer> getIconMap() {
		return iconMap;
	}


}
