/*
 * Turns a JSON string into an instance of the given class.
 */
package com.norridor.nohelper.loader;

public interface JsonParser<Data> {

    Data parse(String json, Class<Data> clazz);
}
