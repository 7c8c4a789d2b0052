package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringTypeAdapter: TypeAdapter<String>() {
    /**
     * Reads strings and numbers as text and booleans as "true"/"false"; nulls and any other token give an empty string.
     */
    override fun read(`in`: JsonReader?): String {
        val token = `in`?.peek()
        return when (token) {
            JsonToken.STRING -> `in`!!.nextString()
            // Number text is kept as written, so 1.50 reads as "1.50", not "1.5".
            JsonToken.NUMBER -> `in`!!.nextString()
            JsonToken.BOOLEAN -> `in`!!.nextBoolean().toString()
            JsonToken.NULL -> {
                `in`!!.nextNull()
                ""
            }
            else -> {
                // Objects and arrays are consumed whole, so the reader stays on the next value.
                `in`?.skipValue()
                ""
            }
        }
    }

    override fun write(out: JsonWriter?, value: String?) {
        out?.value(value)
    }
}
