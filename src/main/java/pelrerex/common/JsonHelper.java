package pelrerex.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pelrerex.model.AppInfo;

public class JsonHelper {

	private static JsonHelper instance;

	public static synchronized JsonHelper getInstance() {
		if (instance == null)
			instance = new JsonHelper();
		return instance;
	}

	/**
	 * 名称→包名 的表转成 [{"name":名称,"package":包名},...]。
	 */
	public String mapToJsonArray(Map<String, String> map) throws JSONException {
		JSONArray array = new JSONArray();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			JSONObject item = new JSONObject();
			item.put("name", entry.getKey());
			item.put("package", entry.getValue());
			array.put(item);
		}
		return array.toString();
	}

	/**
	 * 应用列表转成 名称→包名 的表(保持列表顺序)。
	 */
	public Map<String, String> toAppMap(List<AppInfo> apps) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (AppInfo app : apps)
			map.put(app.getName(), app.getPackageName());
		return map;
	}
}
