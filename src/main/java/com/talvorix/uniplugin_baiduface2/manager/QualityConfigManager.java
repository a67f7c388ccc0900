package com.talvorix.uniplugin_baiduface2.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.talvorix.uniplugin_baiduface2.model.QualityConfig;

import java.io.InputStream;
import java.util.Map;

/**
 * Reads the thresholds of one quality level (0 normal, 1 loose, 2 strict) from quality_config.json.
 */
public class QualityConfigManager {
	private static QualityConfigManager instance;
	private QualityConfig config;

	public static synchronized QualityConfigManager getInstance() {
		if (instance == null) {
			instance = new QualityConfigManager();
		}
		return instance;
	}

	// getConfig() is null afterwards when the file or the level's entry is missing or unreadable.
	public void readQualityFile(Context context, int level) {
		config = null;
		try (InputStream in = context.getAssets().open("quality_config.json")) {
			Map<String, QualityConfig> levels = JSON.parseObject(in, new TypeReference<Map<String, QualityConfig>>() {}.getType(), Feature.SupportNonPublicField);
			config = levels.get(String.valueOf(level));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public QualityConfig getConfig() {
		return config;
	}
}
