/*
 * After ObjectFieldAdapter's shared reshaping, replaces a primitive expenseLevel number with a
 * string of that many dollar signs.
 */
package app.adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ExpenseLevelAdapter extends ObjectFieldAdapter {
    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        JsonObject result = (JsonObject)super.modifyAsJsonElement(src);

        JsonElement expenseLevel = result.get("expenseLevel");
        if (expenseLevel != null && expenseLevel.isJsonPrimitive()) {
            // Use the numeric value to generate an expense level string of "$"
            int numeric = expenseLevel.getAsInt();
            StringBuilder sb = new StringBuilder(8);
            for (int i = 0; i < numeric; i++) {
                sb.append("$");
            }
            result.remove("expenseLevel");
            result.add("expenseLevel", new JsonPrimitive(sb.toString()));
        }

        return result;
    }
}
