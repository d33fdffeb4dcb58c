package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's ShopApi: categories by parent, the products of a category (paged by the last product
 * id), product details, the client's wish list, shop coupons, purchases (stored for the client,
 * stock taken off) and their deletion; MyAccountApi's purchase history and wish list (priced in
 * the client's currency); and the web payment page, a stand-in that leaves every purchase unpaid.
 */
class ShopEndpoints {

    /** Items per page of the paginated lists. */
    static final int PAGE_SIZE = 10;
    /** The payment page's links back to the app; the app's web payment screen watches for these. */
    private static final String PAYMENT_RETURN = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/";

    static void register(StubServer server) {
        server.route("GET", "CategoryProduct/app/(\\d*)", (request, groups) -> {
            JsonArray answer = new JsonArray();
            for (JsonElement element : server.list("shop_categories")) {
                JsonObject category = element.getAsJsonObject();
                if (sameId(category.get("parent_id"), groups[0])) answer.add(category(server, category));
            }
            request.json(200, answer);
        });
        server.route("GET", "v2/Product/App/ByCategory", (request, groups) -> {
            JsonObject client = server.optionalClient(request);
            JsonArray products = new JsonArray();
            for (JsonElement element : server.list("shop_products")) {
                JsonObject product = element.getAsJsonObject();
                if (sameId(product.get("category_id"), request.query("categoryId"))) products.add(product(server, product, client));
            }
            request.json(200, page(products, "id", request.query("id")));
        });
        server.route("GET", "v2/Product/App/(\\d+)", (request, groups) -> {
            JsonObject product = find(server.list("shop_products"), "id", Integer.parseInt(groups[0]));
            if (product == null) {
                request.error(404, "ERROR_NOT_FOUND");
            } else {
                request.json(200, product(server, product, server.optionalClient(request)));
            }
        });
        server.route("POST", "Wish", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            int productId = request.json().get("product_id").getAsInt();
            if (find(server.list("shop_products"), "id", productId) == null) {
                request.error(404, "ERROR_NOT_FOUND");
                return;
            }
            if (wish(server, client, productId) == null) {
                JsonObject wish = new JsonObject();
                wish.addProperty("wish_id", server.nextId());
                wish.add("client_id", client.get("id"));
                wish.addProperty("product_id", productId);
                server.list("shop_wishes").add(wish);
            }
            request.ok();
        });
        server.route("DELETE", "Wish/(\\d+)", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject wish = wish(server, client, Integer.parseInt(groups[0]));
            if (wish != null) server.list("shop_wishes").remove(wish);
            request.ok();
        });
        server.route("GET", "Wish", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonArray products = new JsonArray();
            for (JsonObject wish : wishes(server, client)) {
                JsonObject product = find(server.list("shop_products"), "id", wish.get("product_id").getAsInt());
                if (product != null) products.add(product(server, product, client));
            }
            request.json(200, products);
        });
        server.route("GET", "Wish/Paginated", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonArray items = new JsonArray();
            for (JsonObject wish : wishes(server, client)) {
                JsonObject product = find(server.list("shop_products"), "id", wish.get("product_id").getAsInt());
                if (product == null) continue;
                JsonObject item = new JsonObject();
                item.add("wish_id", wish.get("wish_id"));
                item.add("product_id", product.get("id"));
                item.add("name", product.get("name"));
                item.add("prices", pricesIn(product.getAsJsonArray("prices"), clientCurrencyId(server, request, client)));
                item.add("files", product.get("files"));
                items.add(item);
            }
            request.json(200, page(newestFirst(items), "wish_id", request.query("wishId")));
        });
        server.route("POST", "Coupon/shop", (request, groups) -> {
            JsonObject coupon = coupon(server, request.query("couponCode"));
            JsonArray productIds = JsonParser.parseString(new String(request.body(), StandardCharsets.UTF_8)).getAsJsonArray();
            JsonArray applicants = coupon == null ? new JsonArray() : applicants(coupon, productIds);
            if (coupon == null || applicants.size() == 0) {
                request.error(400, "ERROR_COUPON_CODE_IS_INVALID");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("type", coupon.get("type"));
            answer.add("applicant_ids", applicants);
            answer.add("percent_discount_amount", coupon.get("percent_discount_amount"));
            answer.add("discounts", coupon.has("discounts") ? coupon.get("discounts") : new JsonArray());
            request.json(200, answer);
        });
        server.route("POST", "v2/Purchase/Create", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            makePurchase(server, request, client, request.json());
        });
        server.route("DELETE", "Purchase", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject purchase = purchase(server, client, request.query("purchaseId"));
            if (purchase == null) {
                request.error(404, "ERROR_NOT_FOUND");
            } else {
                server.list("shop_purchases").remove(purchase);
                request.ok();
            }
        });
        server.route("GET", "Purchase/MyPurchases", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonArray purchases = new JsonArray();
            for (JsonElement element : server.list("shop_purchases")) {
                if (element.getAsJsonObject().get("client_id").equals(client.get("id"))) purchases.add(purchaseModel(element.getAsJsonObject()));
            }
            request.json(200, page(newestFirst(purchases), "id", request.query("purchaseId")));
        });
        server.route("GET", "Purchase/(\\d+)", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject purchase = purchase(server, client, groups[0]);
            if (purchase == null) {
                request.error(404, "ERROR_NOT_FOUND");
            } else {
                request.json(200, purchaseModel(purchase));
            }
        });
        server.route("GET", "Payment/Page", (request, groups) -> {
            String html = "<html><body><h3>Payment</h3><p>Order " + request.query("purchaseId") + ": unpaid.</p>"
                    + "<p>This stand-in takes no payment.</p>"
                    + "<a href=\"" + baseUrl(request) + PAYMENT_RETURN + "cancel\">Back to the app</a></body></html>";
            request.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Takes the order: checks stock and coupon, prices it in the app's first currency, stores it. */
    private static void makePurchase(StubServer server, StubServer.Request request, JsonObject client, JsonObject order) throws IOException {
        JsonObject appConfig = server.data.getAsJsonObject("app_configs").getAsJsonObject(request.appId());
        JsonObject currency = appConfig.getAsJsonArray("currencies").get(0).getAsJsonObject();
        int currencyId = currency.get("id").getAsInt();
        JsonArray orderProducts = order.getAsJsonArray("orderProducts");
        if (orderProducts == null || orderProducts.size() == 0) {
            request.error(400, "ERROR_AN_INTERNAL_SERVER_ERROR");
            return;
        }
        JsonArray lines = new JsonArray();
        JsonArray productIds = new JsonArray();
        double[] lineTotals = new double[orderProducts.size()];
        double subtotal = 0;
        for (int i = 0; i < orderProducts.size(); i++) {
            JsonObject ordered = orderProducts.get(i).getAsJsonObject();
            JsonObject product = find(server.list("shop_products"), "id", ordered.get("product_id").getAsInt());
            if (product == null) {
                request.error(404, "ERROR_NOT_FOUND");
                return;
            }
            int amount = ordered.get("quantity").getAsInt();
            JsonObject priced = product;
            if (isSet(ordered.get("dimension_id"))) {
                priced = find(product.getAsJsonArray("dimensions"), "id", ordered.get("dimension_id").getAsInt());
                if (priced == null) {
                    request.error(404, "ERROR_NOT_FOUND");
                    return;
                }
            }
            String stockKey = priced == product ? "quantity" : "quantity_value";
            if (amount <= 0 || priced.get(stockKey).getAsInt() < amount) {
                request.error(400, "PRODUCT_IS_OUT_OF_STOCK");
                return;
            }
            double price = price(priced.getAsJsonArray("prices"), currencyId);
            double priceWithDiscount = discounted(priced, price);
            JsonArray componentLines = new JsonArray();
            double componentsTotal = 0;
            int freeLeft = product.has("numberOfFreeComponents") ? product.get("numberOfFreeComponents").getAsInt() : 0;
            JsonArray orderedComponents = ordered.has("components") ? ordered.getAsJsonArray("components") : new JsonArray();
            for (JsonElement c : orderedComponents) {
                JsonObject orderedComponent = c.getAsJsonObject();
                JsonObject component = product.has("components")
                        ? find(product.getAsJsonArray("components"), "id", orderedComponent.get("product_id").getAsInt()) : null;
                if (component == null) {
                    request.error(404, "ERROR_NOT_FOUND");
                    return;
                }
                int count = orderedComponent.get("quantity").getAsInt();
                int free = isFree(component.getAsJsonArray("prices"), currencyId) ? Math.min(freeLeft, count) : 0;
                freeLeft -= free;
                double componentPrice = price(component.getAsJsonArray("prices"), currencyId);
                componentsTotal += componentPrice * (count - free);
                componentLines.add(line(component.get("product_name").getAsString(), component.getAsJsonArray("files"),
                        count, componentPrice, componentPrice, currency, null));
            }
            // components are charged once per line, not per unit (as the app's cart counts them)
            lineTotals[i] = priceWithDiscount * amount + componentsTotal;
            subtotal += lineTotals[i];
            productIds.add(product.get("id"));
            lines.add(line(product.get("name").getAsString(), product.getAsJsonArray("files"), amount, price,
                    priceWithDiscount, currency, componentLines));
        }

        double shipment = 0;
        JsonObject delivery = order.has("delivery") && order.get("delivery").isJsonObject() ? order.getAsJsonObject("delivery") : null;
        if (delivery != null && "DELIVERY".equals(delivery.get("delivery_type").getAsString())) {
            JsonObject provider = isSet(delivery.get("shipment_provider_id"))
                    ? find(appConfig.getAsJsonArray("delivery_providers"), "id", delivery.get("shipment_provider_id").getAsInt()) : null;
            if (provider == null) {
                request.error(400, "ERROR_AN_INTERNAL_SERVER_ERROR");
                return;
            }
            shipment = price(provider.getAsJsonArray("shipping_prices"), currencyId);
            if (provider.get("is_minimum_price_enabled").getAsBoolean()
                    && subtotal >= price(provider.getAsJsonArray("min_prices_for_free_shipping"), currencyId)) {
                shipment = 0;
            }
        }

        double discountAmount = 0;
        String couponCode = isSet(order.get("couponCode")) ? order.get("couponCode").getAsString() : null;
        if (couponCode != null) {
            JsonObject coupon = coupon(server, couponCode);
            JsonArray applicants = coupon == null ? new JsonArray() : applicants(coupon, productIds);
            if (coupon == null || applicants.size() == 0) {
                request.error(400, "ERROR_COUPON_CODE_IS_INVALID");
                return;
            }
            if ("1".equals(coupon.get("type").getAsString())) {
                shipment = 0;
            } else {
                for (int i = 0; i < lineTotals.length; i++) {
                    if (!applicants.contains(productIds.get(i))) continue;
                    if (isSet(coupon.get("percent_discount_amount"))) {
                        discountAmount += lineTotals[i] * coupon.get("percent_discount_amount").getAsDouble() / 100;
                    } else {
                        for (JsonElement discount : coupon.getAsJsonArray("discounts")) {
                            if (discount.getAsJsonObject().get("currency_id").getAsInt() == currencyId) {
                                discountAmount += Math.min(lineTotals[i], discount.getAsJsonObject().get("value").getAsDouble());
                                break;
                            }
                        }
                    }
                }
            }
        }

        // the order is taken: stock goes down
        for (JsonElement element : orderProducts) {
            JsonObject ordered = element.getAsJsonObject();
            JsonObject product = find(server.list("shop_products"), "id", ordered.get("product_id").getAsInt());
            JsonObject stocked = isSet(ordered.get("dimension_id"))
                    ? find(product.getAsJsonArray("dimensions"), "id", ordered.get("dimension_id").getAsInt()) : product;
            String stockKey = stocked == product ? "quantity" : "quantity_value";
            stocked.addProperty(stockKey, stocked.get(stockKey).getAsInt() - ordered.get("quantity").getAsInt());
        }

        int id = server.nextId();
        JsonObject purchase = new JsonObject();
        purchase.addProperty("id", id);
        purchase.add("client_id", client.get("id"));
        purchase.addProperty("ordered_date", LocalDateTime.now().withNano(0).toString());
        purchase.addProperty("status", 0);
        purchase.add("currency", currency);
        purchase.addProperty("price", subtotal + shipment - discountAmount);
        purchase.addProperty("shipment_price", shipment);
        purchase.addProperty("discount_amount", discountAmount);
        purchase.add("products", lines);
        purchase.add("request", order);
        purchase.addProperty("is_paid", false);
        server.list("shop_purchases").add(purchase);

        JsonObject answer = new JsonObject();
        int paymentType = order.has("paymentType") ? order.get("paymentType").getAsInt() : 0;
        if (paymentType == 0) {
            // card: the client goes on to the provider's page
            answer.addProperty("payment_provider_type", order.get("paymentProvider").getAsString());
            answer.addProperty("redirect_url", baseUrl(request) + "Payment/Page?purchaseId=" + id);
        } else {
            answer.addProperty("payment_provider_type", "0");
        }
        request.json(200, answer);
    }

    /** The stored purchase as the app's PurchaseModel reads it. */
    private static JsonObject purchaseModel(JsonObject purchase) {
        JsonObject model = purchase.deepCopy();
        model.remove("client_id");
        model.remove("request");
        model.remove("is_paid");
        return model;
    }

    private static JsonObject line(String name, JsonArray files, int amount, double price, double priceWithDiscount,
                                   JsonObject currency, JsonArray components) {
        JsonObject line = new JsonObject();
        line.addProperty("name", name);
        line.add("image_name", files != null && files.size() > 0 ? files.get(0).getAsJsonObject().get("image_name") : null);
        line.addProperty("amount", amount);
        line.addProperty("price", price);
        line.addProperty("price_with_discount", priceWithDiscount);
        line.add("currency", currency);
        line.add("product_components", components);
        return line;
    }

    /** The category with the number of its sub-categories. */
    private static JsonObject category(StubServer server, JsonObject category) {
        JsonObject answer = category.deepCopy();
        int count = 0;
        for (JsonElement element : server.list("shop_categories")) {
            if (element.getAsJsonObject().get("parent_id").equals(category.get("id"))) count++;
        }
        answer.addProperty("sub_categories_count", count);
        return answer;
    }

    /** The product as the app's ProductModel reads it, wished or not by the client. */
    private static JsonObject product(StubServer server, JsonObject product, JsonObject client) {
        JsonObject answer = product.deepCopy();
        JsonObject category = find(server.list("shop_categories"), "id", product.get("category_id").getAsInt());
        answer.add("categoryName", category == null ? null : category.get("name"));
        answer.addProperty("isWished", client != null && wish(server, client, product.get("id").getAsInt()) != null);
        return answer;
    }

    private static JsonObject coupon(StubServer server, String code) {
        for (JsonElement element : server.list("shop_coupons")) {
            if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return element.getAsJsonObject();
        }
        return null;
    }

    /** The product ids the coupon discounts: all, or those of its own list. */
    private static JsonArray applicants(JsonObject coupon, JsonArray productIds) {
        JsonArray applicants = new JsonArray();
        JsonElement own = coupon.get("product_ids");
        for (JsonElement id : productIds) {
            if ((!isSet(own) || own.getAsJsonArray().contains(id)) && !applicants.contains(id)) applicants.add(id);
        }
        return applicants;
    }

    private static JsonObject wish(StubServer server, JsonObject client, int productId) {
        for (JsonObject wish : wishes(server, client)) {
            if (wish.get("product_id").getAsInt() == productId) return wish;
        }
        return null;
    }

    private static List<JsonObject> wishes(StubServer server, JsonObject client) {
        List<JsonObject> wishes = new ArrayList<>();
        for (JsonElement element : server.list("shop_wishes")) {
            if (element.getAsJsonObject().get("client_id").equals(client.get("id"))) wishes.add(element.getAsJsonObject());
        }
        return wishes;
    }

    private static JsonObject purchase(StubServer server, JsonObject client, String id) {
        if (id == null || id.isEmpty()) return null;
        JsonObject purchase = find(server.list("shop_purchases"), "id", Integer.parseInt(id));
        return purchase != null && purchase.get("client_id").equals(client.get("id")) ? purchase : null;
    }


    /** The page after the item whose key is lastId (the first page without one), and whether it is the last. */
    static JsonObject page(JsonArray items, String key, String lastId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : items) list.add(item.getAsJsonObject());
        return StubServer.pageAfter(list, key, lastId, PAGE_SIZE);
    }

    private static JsonArray newestFirst(JsonArray items) {
        JsonArray reversed = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) reversed.add(items.get(i));
        return reversed;
    }

    private static JsonObject find(JsonArray items, String key, int id) {
        if (items == null) return null;
        for (JsonElement element : items) {
            JsonElement value = element.getAsJsonObject().get(key);
            if (isSet(value) && value.getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean sameId(JsonElement id, String wanted) {
        if (wanted == null || wanted.isEmpty()) return !isSet(id);
        return isSet(id) && id.getAsString().equals(wanted);
    }

    private static boolean isSet(JsonElement element) {
        return element != null && !element.isJsonNull();
    }

    /** The price in the currency, else the first one (as the app's price extractor reads them). */
    private static double price(JsonArray prices, int currencyId) {
        if (prices == null || prices.size() == 0) return 0;
        for (JsonElement element : prices) {
            JsonObject price = element.getAsJsonObject();
            if (price.get("currencyId").getAsInt() == currencyId) return price.get("value").getAsDouble();
        }
        return prices.get(0).getAsJsonObject().get("value").getAsDouble();
    }

    /** The prices in the currency only. */
    private static JsonArray pricesIn(JsonArray prices, int currencyId) {
        JsonArray answer = new JsonArray();
        for (JsonElement price : prices) {
            if (price.getAsJsonObject().get("currencyId").getAsInt() == currencyId) answer.add(price);
        }
        return answer;
    }

    /** The client's currency (its account settings'), else the app's first one. */
    private static int clientCurrencyId(StubServer server, StubServer.Request request, JsonObject client) {
        JsonElement settings = client.get("account_settings");
        if (isSet(settings) && settings.getAsJsonObject().has("currency_id")) return settings.getAsJsonObject().get("currency_id").getAsInt();
        JsonObject appConfig = server.data.getAsJsonObject("app_configs").getAsJsonObject(request.appId());
        return appConfig.getAsJsonArray("currencies").get(0).getAsJsonObject().get("id").getAsInt();
    }

    private static boolean isFree(JsonArray prices, int currencyId) {
        for (JsonElement element : prices) {
            JsonObject price = element.getAsJsonObject();
            if (price.get("currencyId").getAsInt() == currencyId) return price.has("isFree") && price.get("isFree").getAsBoolean();
        }
        return false;
    }

    /** The percent discount of a product or dimension applied to the price. */
    private static double discounted(JsonObject priced, double price) {
        boolean isDiscounted = priced.has("is_discounted") && priced.get("is_discounted").getAsBoolean();
        double discount = priced.has("discount") ? priced.get("discount").getAsDouble() : 0;
        return isDiscounted && discount > 0 ? price - price * discount / 100 : price;
    }

    private static String baseUrl(StubServer.Request request) {
        return "http://" + request.header("Host") + "/";
    }
}
