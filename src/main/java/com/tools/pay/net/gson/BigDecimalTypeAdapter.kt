/*
 * Gson adapter that always yields a non-null BigDecimal when reading. Null, blank, unparsable or
 * non-numeric JSON values fall back to zero instead of failing the parse. Writing passes the value
 * straight to JsonWriter.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.math.BigDecimal

class BigDecimalTypeAdapter : TypeAdapter<BigDecimal> (){
    /**
     * Reads numbers and numeric strings; blank or unparsable text, nulls and any other token give zero.
     */
    override fun read(`in`: JsonReader?): BigDecimal {
        val token = `in`?.peek()
        return when (token) {
            JsonToken.STRING, JsonToken.NUMBER -> {
                val value = `in`?.nextString()
                // nextString also returns the text of a NUMBER token, so both "12.50" and 12.50
                // give 12.50. Text such as "abc" makes toBigDecimalOrNull return null, which gives
                // zero.
                value?.takeIf { it.isNotBlank() }?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }
            JsonToken.NULL -> {
                `in`?.nextNull()
                BigDecimal.ZERO
            }
            else -> {
                // Objects, arrays and booleans are consumed with skipValue, so the reader moves on
                // to the next element instead of stalling on the unread value.
                `in`?.skipValue()
                BigDecimal.ZERO
            }
        }
    }

    override fun write(out: JsonWriter?, value: BigDecimal?) {
        out?.value(value)
    }
}
