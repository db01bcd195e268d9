package com.zenterex.android.phone.ser;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;

import java.lang.reflect.Type;

/**
 * Writes each fixture with its "class_name" among its fields, the form in which the
 * RuntimeTypeAdapterFactory of BaseFixture reads it back (from the cache, for instance).
 */
public class BaseFixtureSerializer implements JsonSerializer<BaseFixture> {

	@Override
	public JsonElement serialize(final BaseFixture src, final Type typeOfSrc, final JsonSerializationContext context) {

		// Written as the declared base type: the factory adds class_name and writes the fields.
		// (context.serialize(src) came back to this serializer without end.)
		return context.serialize(src, BaseFixture.class);
	}

}
