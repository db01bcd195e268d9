package com.zenterex.android.phone.ser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;

import java.lang.reflect.Type;

/**
 * Writes each fixture as {"class_name": ..., "INSTANCE": ...}. A reader can take the concrete
 * subclass name from class_name before decoding INSTANCE.
 */
public class BaseFixtureSerializer implements JsonSerializer<BaseFixture> {

	private static final String CLASSNAME = "class_name";
	private static final String INSTANCE = "INSTANCE";

	@Override
	public JsonElement serialize(final BaseFixture src, final Type typeOfSrc, final JsonSerializationContext context) {

		JsonObject retValue = new JsonObject();
		String type = src.getClass_name();
		// If getClass_name() returns null, addProperty stores a JSON null for class_name.
		retValue.addProperty(CLASSNAME, type);
		JsonElement elem = context.serialize(src);
		retValue.add(INSTANCE, elem);

		return retValue;
	}

}
