// Stand-in for the channel SDK's role info, which is not rebuilt here: the values a game submits.
package com.supersdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInfor {
	private final JSONObject values = new JSONObject();

	public void setDescribe(String describe) { put("describe", describe); }

	public void setRole_level(String roleLevel) { put("role_level", roleLevel); }

	public void setRole_name(String roleName) { put("role_name", roleName); }

	public void setExperience(String experience) { put("experience", experience); }

	public void setMoney(String money) { put("money", money); }

	public void setRole_id(String roleId) { put("role_id", roleId); }

	private void put(String key, String value) {
		try {
			values.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The submitted values as JSON. */
	@Override
	public String toString() {
		return values.toString();
	}
}
