package com.briroza.ds.common.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON to objects (Jackson); fields that the type lacks are ignored.
 */
public class JsonUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static <T> T deserialize(String json, Class<T> type) throws IOException {
		return MAPPER.readValue(json, type);
	}
}
