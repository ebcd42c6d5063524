package com.dorvavo.magclonerreader.retrofit;

import retrofit2.Converter;

/**
 * The API's answers need no converting beyond Gson's, which follows this factory.
 */
public class EnvelopingConverter extends Converter.Factory {
}
