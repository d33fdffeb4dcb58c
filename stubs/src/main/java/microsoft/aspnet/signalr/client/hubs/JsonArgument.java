// Stand-in for the old ASP.NET SignalR Java client: reads a hub call's JSON argument into a class
// with Gson, in the naming the server writes (snake_case keys: imageName is "image_name"). Gson is
// not on this module's compile path (stubs/pom.xml names no gson dependency), while the app that
// uses the client always has it, so it is reached by reflection.
package microsoft.aspnet.signalr.client.hubs;

final class JsonArgument {

    private static Object gson;

    private JsonArgument() {
    }

    static Object read(String json, Class<?> type) {
        try {
            Object instance = gson();
            return instance.getClass().getMethod("fromJson", String.class, Class.class).invoke(instance, json, type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + type.getName() + " from " + json, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static synchronized Object gson() throws ReflectiveOperationException {
        if (gson == null) {
            Class<?> builderClass = Class.forName("com.google.gson.GsonBuilder");
            Class policyClass = Class.forName("com.google.gson.FieldNamingPolicy");
            Object builder = builderClass.getConstructor().newInstance();
            builderClass.getMethod("setFieldNamingPolicy", policyClass)
                    .invoke(builder, Enum.valueOf(policyClass, "LOWER_CASE_WITH_UNDERSCORES"));
            gson = builderClass.getMethod("create").invoke(builder);
        }
        return gson;
    }
}
