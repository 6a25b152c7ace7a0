/*
 * Stand-in for the Jtwig JSON extension, which no package registry serves. It registers the one
 * function the map template uses, json_encode, which turns a model value (a list, a bean such as
 * Position, a string or a number) into JSON text with org.json.
 */
package org.jtwig.json;

import org.json.JSONObject;
import org.jtwig.environment.EnvironmentConfigurationBuilder;
import org.jtwig.extension.Extension;
import org.jtwig.functions.FunctionRequest;
import org.jtwig.functions.SimpleJtwigFunction;

public class JsonExtension implements Extension {

    public static JsonExtension defaultJsonExtension() {
        return new JsonExtension();
    }

    @Override
    public void configure(EnvironmentConfigurationBuilder configurationBuilder) {
        configurationBuilder.functions().add(new SimpleJtwigFunction() {
            @Override
            public String name() {
                return "json_encode";
            }

            @Override
            public Object execute(FunctionRequest request) {
                request.minimumNumberOfArguments(1).maximumNumberOfArguments(1);
                return JSONObject.valueToString(JSONObject.wrap(request.get(0)));
            }
        });
    }
}
