/*
 * Stands for the POS server the app talks to in server mode (http://<serverIp>:8080/posst/...),
 * which can't be had. A small replacement written from the app's own clients (service2): every
 * path they call, JSON bodies in, the reply texts and status codes they test for out. Its data
 * live in memory; the starting data (users with their PINs and roles, the company, ...) come from a
 * seed JSON file given at start.
 *
 * Run alone: java posserver.PosServer [seed.json] [port], or -Dposserver.seed / -Dposserver.port (README)
 */
package posserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PosServer {
    /** Status replies the app understands. */
    static final String OK = "1", ACCOUNT_ERROR = "2", PASSWORD_ERROR = "3", SERVER_ERROR = "9",
            NO_SESSION = "10", IN_USE = "25";
    static final String SESSION_COOKIE = "POSSESSION";

    /** Order status: open, paid, cancelled (void), refunded (3 is transferred). Item status: 0 new, 1 void, 2 sent, 3 cooked. */
    static final int ORDER_OPEN = 0, ORDER_PAID = 1, ORDER_VOID = 2, ORDER_REFUNDED = 4;
    static final int ITEM_VOID = 1, ITEM_COOKED = 3;

    interface Handler {
        Object handle(JsonObject body) throws Exception;
    }

    /** One kind of stored record: where it lives, its body key, its id field and its version key. */
    static final class Kind {
        final String store, bean, idKey, idField, version;

        Kind(String store, String bean, String idKey, String idField, String version) {
            this.store = store;
            this.bean = bean;
            this.idKey = idKey;
            this.idField = idField;
            this.version = version;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());
    /** Paths that answer without a login: the login screen's own calls. */
    private final Set<String> open = new HashSet<String>();

    final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    final Map<String, Long> nextIds = new HashMap<String, Long>();
    final Map<String, Integer> versions = new LinkedHashMap<String, Integer>();
    JsonObject company = new JsonObject();
    JsonObject preferences = new JsonObject();
    final Map<Long, String> logos = new HashMap<Long, String>();
    long orderNumber;

    public PosServer(int port, String seedFile) throws IOException {
        seed(new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8))
                .getAsJsonObject());
        registerAll();
        // Listens on the loopback address only, so unlike the server the app reaches at its
        // configured server IP, only clients on this same machine can connect.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/posst/", this::serve);
    }

    public static PosServer start(int port, String seedFile) throws IOException {
        PosServer server = new PosServer(port, seedFile);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String seed = args.length > 0 ? args[0] : System.getProperty("posserver.seed", "stubs/posserver/seed.json");
        int port = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("posserver.port", "8080"));
        start(port, seed);
        System.out.println("POS server on http://127.0.0.1:" + port + "/posst/ (seed " + seed + ")");
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange exchange) throws IOException {
        String reply;
        String path = exchange.getRequestURI().getPath().substring("/posst/".length());
        if (path.endsWith(".action")) {
            path = path.substring(0, path.length() - ".action".length());
        }
        Handler handler = handlers.get(path);
        String session = sessionOf(exchange);
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (!open.contains(path) && (session == null || !sessions.contains(session))) {
            reply = NO_SESSION;
        } else {
            try {
                String text = read(exchange.getRequestBody()).trim();
                JsonObject body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                Object result;
                synchronized (this) {
                    result = handler.handle(body);
                }
                if (result instanceof LoginReply) {
                    String id = UUID.randomUUID().toString();
                    sessions.add(id);
                    exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/posst");
                    result = ((LoginReply) result).user;
                }
                reply = result instanceof String ? (String) result : gson.toJson(result);
            } catch (Exception e) {
                e.printStackTrace();
                reply = SERVER_ERROR;
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String sessionOf(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && SESSION_COOKIE.equals(pair[0])) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    static final class LoginReply {
        final JsonObject user;

        LoginReply(JsonObject user) {
            this.user = user;
        }
    }

    // ---------------------------------------------------------------- store

    private void seed(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if ("company".equals(entry.getKey())) {
                company = entry.getValue().getAsJsonObject();
            } else if ("preferences".equals(entry.getKey())) {
                preferences = entry.getValue().getAsJsonObject();
            } else if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = table(entry.getKey());
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
        for (String key : new String[] { "rest_table", "rest_table_group", "rest_category", "rest_item",
                "rest_modifier_group", "rest_modifier", "rest_company", "rest_user", "rest_customer",
                "rest_member_type", "rest_currency", "rest_role_permission", "rest_printer", "rest_kitchen_display",
                "rest_kitchen_note_group", "rest_kitchen_note", "rest_price_sechedule", "rest_discount", "rest_note",
                "rest_payment_method", "rest_service_fee", "rest_preference" }) {
            versions.put(key, 1);
        }
    }

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    long newId(String store, String idField) {
        Long next = nextIds.get(store);
        if (next == null) {
            long max = 0;
            for (JsonObject row : table(store)) {
                max = Math.max(max, num(row, idField));
            }
            // payment method ids 1-7 are the app's fixed methods: one added gets 8 or above
            next = "paymentMethod".equals(store) ? Math.max(max + 1, 8) : max + 1;
        }
        nextIds.put(store, next + 1);
        return next;
    }

    void bump(String version) {
        if (version != null) {
            versions.put(version, versions.get(version) + 1);
        }
    }

    JsonObject insert(Kind kind, JsonObject row) {
        row = row.deepCopy();
        row.addProperty(kind.idField, newId(kind.store, kind.idField));
        table(kind.store).add(row);
        bump(kind.version);
        return row;
    }

    /** Replaces the stored row of the same id; a row with id 0 or unknown is added. */
    JsonObject upsert(Kind kind, JsonObject row) {
        long id = num(row, kind.idField);
        List<JsonObject> rows = table(kind.store);
        for (int i = 0; i < rows.size(); i++) {
            if (num(rows.get(i), kind.idField) == id && id != 0) {
                rows.set(i, row.deepCopy());
                bump(kind.version);
                return rows.get(i);
            }
        }
        return insert(kind, row);
    }

    JsonObject find(String store, String idField, long id) {
        for (JsonObject row : table(store)) {
            if (num(row, idField) == id) {
                return row;
            }
        }
        return null;
    }

    boolean remove(Kind kind, long id) {
        for (Iterator<JsonObject> it = table(kind.store).iterator(); it.hasNext();) {
            if (num(it.next(), kind.idField) == id) {
                it.remove();
                bump(kind.version);
                return true;
            }
        }
        return false;
    }

    static long num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsNumber().longValue();
    }

    static double dbl(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsJsonObject();
    }

    static List<JsonObject> list(JsonObject o, String field) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonElement e = o == null ? null : o.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement row : e.getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** True when text (a date, time or "date time") lies in from..to; empty bounds are open. */
    static boolean between(String text, String from, String to) {
        if (text == null) {
            return from == null || from.trim().isEmpty();
        }
        return (from == null || from.trim().isEmpty() || text.compareTo(from.trim()) >= 0)
                && (to == null || to.trim().isEmpty() || text.compareTo(to.trim()) <= 0
                        || text.startsWith(to.trim()));
    }

    // ---------------------------------------------------------------- endpoints

    private void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The generic store of one entity: add/update/addUpdate/addAll/delete/deleteAll/fetch/fetchById/updateSequence. */
    private void crud(String service, final Kind kind, final String listKey, final boolean checkUse) {
        on(service + "/add", b -> {
            insert(kind, obj(b, kind.bean));
            return table(kind.store);
        });
        on(service + "/update", b -> {
            upsert(kind, obj(b, kind.bean));
            return table(kind.store);
        });
        on(service + "/addUpdate", b -> {
            upsert(kind, obj(b, kind.bean));
            return table(kind.store);
        });
        on(service + "/addAll", b -> {
            for (JsonObject row : list(b, listKey)) {
                upsert(kind, row);
            }
            return table(kind.store);
        });
        on(service + "/delete", b -> {
            long id = b.has(kind.idKey) ? num(b, kind.idKey) : num(b, "id");
            if (checkUse && inUse(kind, id)) {
                return IN_USE;
            }
            remove(kind, id);
            return table(kind.store);
        });
        on(service + "/deleteAll", b -> {
            if (checkUse && inUse(kind, -1)) {
                return IN_USE;
            }
            table(kind.store).clear();
            bump(kind.version);
            return OK;
        });
        on(service + "/fetch", b -> table(kind.store));
        on(service + "/fetchById", b -> {
            JsonObject row = find(kind.store, kind.idField, num(b, kind.idKey));
            return row == null ? SERVER_ERROR : row;
        });
        on(service + "/updateSequence", b -> {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("sequenceMap").entrySet()) {
                JsonObject row = find(kind.store, kind.idField, Long.parseLong(e.getKey()));
                if (row != null) {
                    row.add("sequence", e.getValue());
                }
            }
            bump(kind.version);
            return OK;
        });
    }

    /** A record is in use while an open order refers to it (id -1: any record of the kind). */
    private boolean inUse(Kind kind, long id) {
        // a category is in use while it holds items, as the local CategoryDao.isInUse counts them
        if ("category".equals(kind.store)) {
            for (JsonObject item : table("item")) {
                if (id == -1 || num(item, "categoryId") == id) {
                    return true;
                }
            }
        }
        // a table group is in use while it holds tables
        if ("tableGroup".equals(kind.store)) {
            for (JsonObject table : table("table")) {
                if (id == -1 || num(table, "tableGroupId") == id) {
                    return true;
                }
            }
        }
        for (JsonObject order : table("order")) {
            if (num(order, "status") != ORDER_OPEN) {
                continue;
            }
            if ("table".equals(kind.store) && (id == -1 || num(order, "tableId") == id)) {
                return true;
            }
            if ("tableGroup".equals(kind.store)) {
                JsonObject table = find("table", "id", num(order, "tableId"));
                if (table != null && (id == -1 || num(table, "tableGroupId") == id)) {
                    return true;
                }
            }
            if ("customer".equals(kind.store) && num(order, "customerId") != 0
                    && (id == -1 || num(order, "customerId") == id)) {
                return true;
            }
            for (JsonObject item : list(order, "orderItems")) {
                if ("item".equals(kind.store) && (id == -1 || num(item, "itemId") == id)) {
                    return true;
                }
                if ("category".equals(kind.store) && (id == -1 || num(item, "categoryId") == id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void registerAll() {
        // --- group A: one store per entity
        crud("currencyService", new Kind("currency", "currency", "currencyId", "id", "rest_currency"), null, false);
        Kind customer = new Kind("customer", "customer", "customerId", "id", "rest_customer");
        crud("customerService", customer, "customerList", true);
        crud("expenseCategoryService", new Kind("expenseCategory", "expenseCategory", "expenseCategoryId", "id", null),
                null, false);
        crud("expenseItemService", new Kind("expenseItem", "expenseItem", "expenseItemId", "id", null), null, false);
        crud("memberTypeService", new Kind("memberType", "memberType", "id", "id", "rest_member_type"), null, false);
        final Kind gift = new Kind("memberGift", "memberGift", "giftId", "id", null);
        crud("memberGiftService", gift, null, false);
        crud("priceScheduleService", new Kind("priceSchedule", "priceSchedule", "priceScheduleId", "id",
                "rest_price_sechedule"), null, false);
        crud("serviceFeeService", new Kind("serviceFee", "serviceFee", "serviceFeeId", "id", "rest_service_fee"), null,
                false);
        final Kind note = new Kind("note", "note", "noteId", "id", "rest_note");
        crud("voidReasonService", note, null, false);
        Kind tableGroup = new Kind("tableGroup", "tableGroup", "tableGroupId", "tableGroupId", "rest_table_group");
        crud("mgrTableGroupService", tableGroup, null, true);
        final Kind modifierGroup = new Kind("modifierGroup", "modifierGroup", "modifierGroupId", "id",
                "rest_modifier_group");
        crud("mgrModifierService", modifierGroup, null, false);
        final Kind display = new Kind("kitchenDisplay", "kitchenDisplay", "kitchenDisplayId", "id",
                "rest_kitchen_display");
        crud("kitchenDisplaySettingService", display, null, false);
        crud("categoryService", new Kind("category", "category", "categoryId", "id", "rest_category"), "categoryList",
                true);
        crud("paymentMethodService", new Kind("paymentMethod", "paymentMethod", "paymentMethodId", "id",
                "rest_payment_method"), null, false);
        crud("kitchenNoteService", new Kind("kitchenNote", "kitchenNote", "kitchenNoteId", "id", "rest_kitchen_note"),
                null, false);
        final Kind table = new Kind("table", "table", "tableId", "id", "rest_table");
        crud("mgrTableService", table, "tableList", true);
        crud("discountService", new Kind("discount", "discount", "discountId", "id", "rest_discount"), null, false);
        crud("userService", new Kind("user", "user", "userId", "id", "rest_user"), null, false);
        final Kind reservation = new Kind("reservation", "reservation", "reservationId", "id", null);
        crud("reservationService", reservation, null, false);
        final Kind printer = new Kind("printer", "printerSetting", "printerId", "id", "rest_printer");
        crud("printerSettingService", printer, null, false);
        final Kind item = new Kind("item", "item", "itemId", "id", "rest_item");
        crud("itemService", item, "itemList", true);
        final Kind vendor = new Kind("inventoryVendor", "vendor", "id", "id", null);
        on("inventoryService/addVendor", b -> {
            insert(vendor, obj(b, "vendor"));
            return table("inventoryVendor");
        });
        on("inventoryService/updateVendor", b -> {
            upsert(vendor, obj(b, "vendor"));
            return table("inventoryVendor");
        });
        on("inventoryService/deleteVendor", b -> {
            remove(vendor, num(b, "id"));
            return table("inventoryVendor");
        });

        // group A entities with their own reply rules
        on("kitchenDisplaySettingService/update", b -> {
            upsert(display, obj(b, display.bean));
            return OK;
        });
        on("customerService/delete", b -> {
            if (inUse(customer, num(b, "customerId"))) {
                return IN_USE;
            }
            remove(customer, num(b, "customerId"));
            return OK;
        });
        on("customerService/fetchCustomer", b -> {
            JsonObject row = find("customer", "id", num(b, "customerId"));
            return row == null ? SERVER_ERROR : row;
        });
        on("memberGiftService/fetch", b -> {
            if (!b.has("enable")) {
                return table("memberGift");
            }
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("memberGift")) {
                if (bool(row, "enable") == bool(b, "enable")) {
                    rows.add(row);
                }
            }
            return rows;
        });
        on("voidReasonService/fetch", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("note")) {
                if (!b.has("reasonType") || num(row, "type") == num(b, "reasonType")) {
                    rows.add(row);
                }
            }
            return rows;
        });
        on("voidReasonService/add", b -> {
            JsonObject row = obj(b, "note");
            if (!row.has("type")) {
                row.addProperty("type", 1);
            }
            insert(note, row);
            return table("note");
        });
        on("mgrModifierService/update", b -> {
            JsonObject group = upsert(modifierGroup, obj(b, "modifierGroup"));
            long modifierId = 0;
            for (JsonObject m : list(group, "modifiers")) {
                modifierId = Math.max(modifierId, num(m, "id"));
            }
            for (JsonElement m : group.has("modifiers") && group.get("modifiers").isJsonArray()
                    ? group.getAsJsonArray("modifiers") : new JsonArray()) {
                JsonObject modifier = m.getAsJsonObject();
                modifier.addProperty("groupId", num(group, "id"));
                if (num(modifier, "id") == 0) {
                    modifier.addProperty("id", newId("modifier", "id"));
                }
            }
            bump("rest_modifier");
            return table("modifierGroup");
        });
        on("mgrTableService/fetch", b -> withStatus(table("table")));
        on("mgrTableService/fetchByGroup", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("table")) {
                if (num(row, "tableGroupId") == num(b, "tableGroupId")) {
                    rows.add(row);
                }
            }
            return withStatus(rows);
        });
        on("reservationService/fetch", b -> reservationsByDate(null));
        on("reservationService/fetchByTime", b -> reservationsByDate(null));
        on("reservationService/fetchByTable", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("reservation")) {
                if (num(row, "tableId") == num(b, "tableId")) {
                    rows.add(row);
                }
            }
            return rows;
        });
        on("reservationService/add", b -> {
            insert(reservation, obj(b, "reservation"));
            return reservationsByDate(null);
        });
        on("reservationService/update", b -> {
            upsert(reservation, obj(b, "reservation"));
            return reservationsByDate(null);
        });
        on("reservationService/delete", b -> {
            remove(reservation, num(b, "reservationId"));
            return OK;
        });
        on("printerSettingService/fetch", b -> find("printer", "id", num(b, "printerId")));
        on("printerSettingService/add", b -> {
            // printer ids are the fixed slots (11-13, 21-26, 31): saving a slot replaces its row,
            // or stores it under its own id when the server holds none
            JsonObject slot = obj(b, "printerSetting");
            remove(printer, num(slot, "id"));
            table(printer.store).add(slot);
            bump(printer.version);
            return OK;
        });
        on("printerSettingService/update", b -> {
            upsert(printer, obj(b, "printerSetting"));
            return OK;
        });
        on("printerSettingService/uploadLogo", b -> {
            logos.put(num(b, "printerId"), str(b, "logo"));
            return OK;
        });
        on("printerSettingService/fetchLogo", b -> {
            String logo = logos.get(num(b, "printerId"));
            if (logo == null) {
                return SERVER_ERROR;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("logo", logo);
            return reply;
        });
        on("printerSettingService/deleteLogo", b -> {
            logos.remove(num(b, "printerId"));
            return OK;
        });
        on("rolePermissionService/fetch", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("rolePermission")) {
                if (num(row, "roleId") == num(b, "roleId")) {
                    rows.add(row);
                }
            }
            return rows;
        });
        on("rolePermissionService/update", b -> {
            List<JsonObject> incoming = list(b, "rolePermissionList");
            Set<Long> roles = new HashSet<Long>();
            for (JsonObject row : incoming) {
                roles.add(num(row, "roleId"));
            }
            for (Iterator<JsonObject> it = table("rolePermission").iterator(); it.hasNext();) {
                if (roles.contains(num(it.next(), "roleId"))) {
                    it.remove();
                }
            }
            table("rolePermission").addAll(incoming);
            bump("rest_role_permission");
            return incoming;
        });
        registerItems(item);
        registerLoginAndSync();
        registerOrders(table);
        registerCash();
        registerMembers(customer);
        registerTimeClock();
        registerInventory(vendor);
    }

    /** Tables with their open orders: open, listOrder, waiterName. */
    private List<JsonObject> withStatus(List<JsonObject> stored) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : stored) {
            JsonObject table = row.deepCopy();
            rows.add(table);
            JsonArray orders = new JsonArray();
            for (JsonObject order : table("order")) {
                if (num(order, "status") == ORDER_OPEN && num(order, "tableId") == num(table, "id")) {
                    orders.add(order);
                    table.addProperty("waiterName", str(order, "waiterName"));
                }
            }
            table.addProperty("open", orders.size() > 0);
            table.add("listOrder", orders);
        }
        return rows;
    }

    private Map<String, List<JsonObject>> reservationsByDate(String from) {
        Map<String, List<JsonObject>> byDate = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject row : table("reservation")) {
            String date = String.valueOf(str(row, "reservedDate"));
            if (!byDate.containsKey(date)) {
                byDate.put(date, new ArrayList<JsonObject>());
            }
            byDate.get(date).add(row);
        }
        return byDate;
    }

    private void registerItems(final Kind item) {
        on("itemService/fetch", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("item")) {
                if (num(row, "categoryId") == num(b, "categoryId")) {
                    rows.add(row);
                }
            }
            return rows;
        });
        // the saved item, with the id it is stored under
        on("itemService/addUpdate", b -> upsert(item, obj(b, "item")));
        on("itemService/addAll", b -> {
            for (JsonObject row : list(b, "itemList")) {
                upsert(item, row);
            }
            return OK;
        });
        on("itemService/delete", b -> {
            if (inUse(item, num(b, "itemId"))) {
                return IN_USE;
            }
            remove(item, num(b, "itemId"));
            return OK;
        });
        // the item screen's delete all: every item of the category, none while one is in use
        on("itemService/deleteByCategory", b -> {
            List<Long> ids = new ArrayList<Long>();
            for (JsonObject row : table("item")) {
                if (num(row, "categoryId") == num(b, "categoryId")) {
                    if (inUse(item, num(row, "id"))) {
                        return IN_USE;
                    }
                    ids.add(num(row, "id"));
                }
            }
            for (long id : ids) {
                remove(item, id);
            }
            return OK;
        });
        on("itemService/enable", b -> setField("item", num(b, "itemId"), "enable", new JsonPrimitive(true)));
        on("itemService/disable", b -> setField("item", num(b, "itemId"), "enable", new JsonPrimitive(false)));
        // category-wide settings: the "itemId" sent is the category's id, the value goes to each of its items
        on("itemService/updateName", b -> setCategoryField(num(b, "itemId"), "printerIds", b.get("name")));
        on("itemService/updateCode", b -> setCategoryField(num(b, "itemId"), "kitchenDisplayIds", b.get("code")));
        on("itemService/updateUnit", b -> setCategoryField(num(b, "itemId"), "modifierGroupIds", b.get("unit")));
        on("itemService/updateNote", b -> setCategoryField(num(b, "itemId"), "kitchenNoteGroupIds", b.get("note")));
        on("itemService/updateLevels", b -> {
            // level4 is the mode: 1 the taxes, 2 the take-out taxes
            String prefix = num(b, "level4") == 2 ? "takeoutTax" : "tax";
            for (int i = 1; i <= 3; i++) {
                setCategoryField(num(b, "itemId"), prefix + i + "Id", b.get("level" + i));
            }
            return OK;
        });
        // the categories with their items (itemList), as the item screens list them
        on("itemService/fetchCategory", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("category")) {
                JsonObject category = row.deepCopy();
                JsonArray items = new JsonArray();
                for (JsonObject itemRow : table("item")) {
                    if (num(itemRow, "categoryId") == num(row, "id")) {
                        items.add(itemRow);
                    }
                }
                category.add("itemList", items);
                rows.add(category);
            }
            return rows;
        });
        on("itemService/fetchKitchenNote", b -> table("kitchenNote"));
        on("itemService/fetchModifierGroup", b -> table("modifierGroup"));
        on("itemService/fetchSpec", b -> options("itemSpec"));
        on("itemService/fetchModifierGroupOption", b -> options("modifierGroup"));
        on("itemService/fetchKitchenNoteOption", b -> options("kitchenNote"));
    }

    private Object setCategoryField(long categoryId, String field, JsonElement value) {
        for (JsonObject row : table("item")) {
            if (num(row, "categoryId") == categoryId) {
                row.add(field, value == null ? JsonNull.INSTANCE : value);
            }
        }
        bump("rest_item");
        return OK;
    }

    private Object setField(String store, long id, String field, JsonElement value) {
        JsonObject row = find(store, "id", id);
        if (row == null) {
            return SERVER_ERROR;
        }
        row.add(field, value == null ? JsonNull.INSTANCE : value);
        bump("rest_" + store);
        return OK;
    }

    private Map<String, String> options(String store) {
        Map<String, String> options = new LinkedHashMap<String, String>();
        for (JsonObject row : table(store)) {
            options.put(String.valueOf(num(row, "id")), str(row, "name"));
        }
        return options;
    }

    // ---------------------------------------------------------------- login, version sync

    private void registerLoginAndSync() {
        open.add("loginService/login");
        open.add("loginService/checkConnection");
        on("loginService/checkConnection", b -> OK);
        on("loginService/login", b -> {
            JsonObject user = userByPin(str(b, "password"));
            if (user == null) {
                return PASSWORD_ERROR;
            }
            if (user.has("enable") && !bool(user, "enable")) {
                return ACCOUNT_ERROR;
            }
            return new LoginReply(user);
        });
        on("dataService/checkTableVersion", b -> {
            JsonObject known = obj(b, "tableVersionMap");
            JsonObject reply = new JsonObject();
            JsonObject changed = new JsonObject();
            for (Map.Entry<String, Integer> e : versions.entrySet()) {
                if (known == null || !known.has(e.getKey()) || known.get(e.getKey()).getAsInt() != e.getValue()) {
                    changed.addProperty(e.getKey(), e.getValue());
                }
            }
            reply.add("versioMap", changed);
            // The client takes a reply as version data only when it holds "tableList".
            reply.add("tableList", array(table("table")));
            String[][] lists = { { "rest_table_group", "tableGroupList", "tableGroup" },
                    { "rest_category", "categoryList", "category" }, { "rest_item", "itemList", "item" },
                    { "rest_modifier_group", "modifierGroupList", "modifierGroup" },
                    { "rest_user", "userList", "user" }, { "rest_customer", "customerList", "customer" },
                    { "rest_member_type", "memberTypeList", "memberType" },
                    { "rest_currency", "currencyList", "currency" },
                    { "rest_role_permission", "rolePermissionList", "rolePermission" },
                    { "rest_printer", "printerList", "printer" },
                    { "rest_kitchen_display", "kitchenDisplayList", "kitchenDisplay" },
                    { "rest_kitchen_note_group", "kitchenNoteGroupList", "kitchenNoteGroup" },
                    { "rest_kitchen_note", "kitchenNoteList", "kitchenNote" },
                    { "rest_price_sechedule", "priceScheduleList", "priceSchedule" },
                    { "rest_discount", "discountList", "discount" }, { "rest_note", "noteList", "note" },
                    { "rest_payment_method", "paymentMethodList", "paymentMethod" },
                    { "rest_service_fee", "serviceFeeList", "serviceFee" } };
            for (String[] l : lists) {
                if (changed.has(l[0])) {
                    reply.add(l[1], array(table(l[2])));
                }
            }
            if (changed.has("rest_modifier")) {
                List<JsonObject> modifiers = new ArrayList<JsonObject>();
                for (JsonObject group : table("modifierGroup")) {
                    modifiers.addAll(list(group, "modifiers"));
                }
                reply.add("modifierList", array(modifiers));
            }
            if (changed.has("rest_company")) {
                reply.add("company", company);
            }
            if (changed.has("rest_preference")) {
                reply.add("preferenceMap", preferences);
            }
            return reply;
        });
        on("dataService/updatePreference", b -> {
            preferences = obj(b, "peferenceMap");
            bump("rest_preference");
            return OK;
        });
    }

    JsonObject userByPin(String pin) {
        for (JsonObject user : table("user")) {
            if (pin != null && pin.equals(str(user, "password"))) {
                return user;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    private JsonObject order(long id) {
        return find("order", "id", id);
    }

    private JsonObject saveNewOrder(JsonObject order, JsonObject newCustomer) {
        order = order.deepCopy();
        if (newCustomer != null && num(newCustomer, "id") == 0 && str(newCustomer, "name") != null) {
            JsonObject stored = insert(new Kind("customer", "customer", "customerId", "id", "rest_customer"),
                    newCustomer);
            order.addProperty("customerId", num(stored, "id"));
            order.addProperty("customerName", str(stored, "name"));
        }
        order.addProperty("id", newId("order", "id"));
        order.addProperty("orderNum", String.valueOf(++orderNumber + 1000));
        order.addProperty("status", ORDER_OPEN);
        if (str(order, "orderTime") == null) {
            order.addProperty("orderTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        }
        order.add("orderItems", array(storeItems(order, list(order, "orderItems"))));
        total(order);
        table("order").add(order);
        return order;
    }

    private List<JsonObject> storeItems(JsonObject order, List<JsonObject> items) {
        for (JsonObject item : items) {
            item.addProperty("orderId", num(order, "id"));
            if (num(item, "id") == 0) {
                item.addProperty("id", newId("orderItem", "id"));
            }
        }
        return items;
    }

    /** subTotal and amount from the items that are not void. */
    private static void total(JsonObject order) {
        double sum = 0;
        for (JsonObject item : list(order, "orderItems")) {
            if (num(item, "status") != ITEM_VOID) {
                sum += dbl(item, "itemPrice") * dbl(item, "qty") - dbl(item, "discountAmt");
            }
        }
        order.addProperty("subTotal", sum);
        if (dbl(order, "amount") < sum) {
            order.addProperty("amount", sum + dbl(order, "serviceAmt") - dbl(order, "discountAmt"));
        }
    }

    /** Stock shortages of the items (with recipes when useInventoryQty), keyed by inventory item id. */
    private JsonObject shortages(List<JsonObject> orderItems) {
        JsonObject shortage = new JsonObject();
        Map<Long, Double> need = new HashMap<Long, Double>();
        for (JsonObject orderItem : orderItems) {
            if (num(orderItem, "status") == ITEM_VOID) {
                continue;
            }
            for (JsonObject recipe : table("recipe")) {
                if (num(recipe, "typeId") == 0 && num(recipe, "dishId") == num(orderItem, "itemId")) {
                    long id = num(recipe, "itemId");
                    Double before = need.get(id);
                    need.put(id, (before == null ? 0 : before) + dbl(recipe, "qty") * dbl(orderItem, "qty"));
                }
            }
        }
        for (Map.Entry<Long, Double> e : need.entrySet()) {
            JsonObject stock = find("inventoryAnalysis", "itemId", e.getKey());
            if (stock != null && dbl(stock, "qty") < e.getValue()) {
                JsonObject check = new JsonObject();
                check.addProperty("itemName", str(stock, "itemName"));
                check.addProperty("qty", dbl(stock, "qty"));
                check.addProperty("needQty", e.getValue());
                JsonArray checks = new JsonArray();
                checks.add(check);
                shortage.add(String.valueOf(e.getKey()), checks);
            }
        }
        return shortage;
    }

    /** Moves stock for the items' recipes: sign -1 takes, +1 puts back. Returns the recipes used. */
    private JsonObject moveStock(List<JsonObject> orderItems, int sign) {
        JsonObject used = new JsonObject();
        for (JsonObject orderItem : orderItems) {
            if (num(orderItem, "status") == ITEM_VOID && sign < 0) {
                continue;
            }
            for (JsonObject recipe : table("recipe")) {
                if (num(recipe, "typeId") == 0 && num(recipe, "dishId") == num(orderItem, "itemId")) {
                    JsonObject stock = find("inventoryAnalysis", "itemId", num(recipe, "itemId"));
                    if (stock != null) {
                        stock.addProperty("qty", dbl(stock, "qty") + sign * dbl(recipe, "qty") * dbl(orderItem, "qty"));
                        stock.addProperty("amount", dbl(stock, "qty") * dbl(stock, "cost"));
                        used.add(String.valueOf(num(recipe, "id")), recipe);
                    }
                }
            }
            // a modifier's recipe (typeId 1): a modifier of type 1 takes it, any other type puts it back
            for (JsonObject modifier : list(orderItem, "orderModifiers")) {
                for (JsonObject recipe : recipes(num(modifier, "modifierId"), 1)) {
                    JsonObject stock = find("inventoryAnalysis", "itemId", num(recipe, "itemId"));
                    if (stock != null) {
                        int way = num(modifier, "type") == 1 ? sign : -sign;
                        stock.addProperty("qty", dbl(stock, "qty") + way * dbl(recipe, "qty") * dbl(modifier, "qty"));
                        stock.addProperty("amount", dbl(stock, "qty") * dbl(stock, "cost"));
                        used.add(String.valueOf(num(recipe, "id")), recipe);
                    }
                }
            }
        }
        return used;
    }

    private JsonObject orderReply(JsonObject order) {
        JsonObject reply = order.deepCopy();
        reply.add("inventoryDishRecipeMap", new JsonObject());
        return reply;
    }

    private void registerOrders(final Kind tableKind) {
        on("takeOrderService/newOrder", b -> {
            JsonObject order = obj(b, "order");
            if (bool(b, "useInventoryQty")) {
                JsonObject shortage = shortages(list(order, "orderItems"));
                if (shortage.size() > 0) {
                    return shortage;
                }
            }
            JsonObject saved = saveNewOrder(order, obj(b, "customer"));
            if (bool(b, "useInventoryQty")) {
                moveStock(list(saved, "orderItems"), -1);
            }
            return orderReply(saved);
        });
        on("takeOrderService/addOrder", b -> {
            JsonObject incoming = obj(b, "order");
            JsonObject order = order(num(incoming, "id"));
            if (order == null) {
                return orderReply(saveNewOrder(incoming, null));
            }
            List<JsonObject> added = new ArrayList<JsonObject>();
            for (JsonObject item : list(incoming, "orderItems")) {
                if (num(item, "id") == 0) {
                    added.add(item);
                }
            }
            if (bool(b, "useInventoryQty")) {
                JsonObject shortage = shortages(added);
                if (shortage.size() > 0) {
                    return shortage;
                }
                moveStock(added, -1);
            }
            storeItems(order, added);
            for (JsonObject item : added) {
                order.getAsJsonArray("orderItems").add(item);
            }
            total(order);
            // the reply carries the items just saved: the app prints their kitchen tickets from it
            JsonObject reply = orderReply(order);
            reply.add("orderItems", array(added));
            return reply;
        });
        on("takeOrderService/fetchTimeOrder", b -> list(order(num(b, "orderId")), "orderItems"));
        on("takeOrderService/updatePrintStatus", b -> {
            Set<Long> ids = new HashSet<Long>();
            for (JsonElement id : b.getAsJsonArray("orderItemIds")) {
                ids.add(id.getAsLong());
            }
            for (JsonObject order : table("order")) {
                for (JsonObject item : list(order, "orderItems")) {
                    if (ids.contains(num(item, "id"))) {
                        item.addProperty("printFail", num(b, "isPrintFail"));
                    }
                }
            }
            return OK;
        });
        on("takeOrderService/voidOrder", b -> {
            JsonObject order = order(num(obj(b, "order"), "id"));
            if (order == null) {
                return SERVER_ERROR;
            }
            order.addProperty("status", ORDER_VOID);
            order.addProperty("cancelReason", str(obj(b, "order"), "cancelReason"));
            order.addProperty("cancelPerson", str(obj(b, "order"), "cancelPerson"));
            // the time voided, as the app sends it: the reports' cancelled items take the orders that ended in their range
            order.addProperty("endTime", str(obj(b, "order"), "endTime"));
            if (bool(b, "useInventoryQty")) {
                moveStock(list(order, "orderItems"), 1);
            }
            return OK;
        });
        on("takeOrderService/voidOrderItem", b -> {
            JsonObject incoming = obj(b, "orderItem");
            JsonObject item = orderItem(num(incoming, "id"));
            if (item == null) {
                return SERVER_ERROR;
            }
            double part = dbl(incoming, "orderQty");
            if (part > 0 && part < dbl(item, "qty")) {
                // a part of the line: the rest stays on it, the part is voided as a line of its own
                item.addProperty("qty", dbl(item, "qty") - part);
                item = item.deepCopy();
                item.addProperty("id", newId("orderItem", "id"));
                item.addProperty("qty", part);
                order(num(item, "orderId")).getAsJsonArray("orderItems").add(item);
            }
            item.addProperty("status", ITEM_VOID);
            item.addProperty("cancelReason", str(incoming, "cancelReason"));
            if (bool(b, "useInventoryQty")) {
                moveStock(Collections.singletonList(item), 1);
            }
            total(order(num(item, "orderId")));
            return OK;
        });
        on("takeOrderService/updateStatus", b -> copyItemFields(obj(b, "orderItem"), "status"));
        on("takeOrderService/updatePrice", b -> copyItemFields(obj(b, "orderItem"), "itemPrice"));
        on("takeOrderService/discountOrderItem", b -> copyItemFields(obj(b, "orderItem"), "discountAmt",
                "discountName", "itemPrice"));
        on("takeOrderService/updatePersonNum", b -> {
            order(num(b, "orderId")).addProperty("personNum", num(b, "personNum"));
            return OK;
        });
        on("takeOrderService/updateCustomer", b -> {
            JsonObject order = order(num(b, "orderId"));
            order.add("customerId", b.get("customerId"));
            order.add("customerName", b.get("customerName"));
            return OK;
        });
        on("takeOrderService/combineOrder", b -> {
            JsonObject from = order(num(obj(b, "fromOrder"), "id"));
            JsonObject to = order(num(obj(b, "toOrder"), "id"));
            for (JsonObject item : list(from, "orderItems")) {
                item.addProperty("orderId", num(to, "id"));
                to.getAsJsonArray("orderItems").add(item);
            }
            from.add("orderItems", new JsonArray());
            from.addProperty("status", ORDER_VOID);
            total(to);
            return to;
        });
        on("takeOrderService/splitOrder", b -> {
            JsonObject from = order(num(b, "fromOrderId"));
            JsonObject to = saveNewOrder(obj(b, "toOrder"), null);
            to.add("orderItems", array(storeItems(to, list(b, "orderItemList"))));
            from.add("orderItems", array(list(b, "oldOrderItemList")));
            total(from);
            total(to);
            List<JsonObject> orders = new ArrayList<JsonObject>();
            for (JsonObject order : table("order")) {
                if (num(order, "status") == ORDER_OPEN && num(order, "tableId") == num(to, "tableId")) {
                    orders.add(order);
                }
            }
            return orders;
        });
        on("takeOrderService/transferOrderItem", b -> {
            JsonObject from = order(num(b, "fromOrderId"));
            JsonObject to = order(num(b, "toOrderId"));
            JsonArray kept = new JsonArray();
            for (JsonObject item : list(from, "orderItems")) {
                if (num(item, "id") == num(b, "orderItemId")) {
                    item.addProperty("orderId", num(to, "id"));
                    to.getAsJsonArray("orderItems").add(item);
                } else {
                    kept.add(item);
                }
            }
            from.add("orderItems", kept);
            total(from);
            total(to);
            return list(to, "orderItems");
        });
        on("takeOrderService/transferTable", b -> {
            JsonObject order = order(num(obj(b, "fromOrder"), "id"));
            JsonObject table = obj(b, "toTable");
            order.addProperty("tableId", num(table, "id"));
            order.addProperty("tableName", str(table, "name"));
            return order;
        });
        on("takeOrderService/fetchOtherOrder", b -> {
            List<JsonObject> orders = new ArrayList<JsonObject>();
            for (JsonObject order : table("order")) {
                if (num(order, "status") == ORDER_OPEN && num(order, "id") != num(b, "orderId")) {
                    orders.add(order);
                }
            }
            return orders;
        });
        on("takeOrderService/fetchOtherTable", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject table : withStatus(table("table"))) {
                if (num(table, "id") != num(b, "tableId")) {
                    rows.add(table);
                }
            }
            return rows;
        });
        // hold orders (takeout)
        on("takeoutOrderService/addHoldOrder", b -> {
            JsonObject order = obj(b, "order");
            JsonObject hold = new JsonObject();
            hold.addProperty("orderHoldId", newId("orderHold", "orderHoldId"));
            hold.addProperty("orderHoldNum", "H" + num(hold, "orderHoldId"));
            hold.addProperty("amount", dbl(order, "amount"));
            hold.addProperty("customerId", num(order, "customerId"));
            hold.add("customer", order.get("customer"));
            hold.add("orderItems", order.has("orderItems") ? order.get("orderItems") : new JsonArray());
            table("orderHold").add(hold);
            return OK;
        });
        on("takeoutOrderService/fetchHoldOrder", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject hold : table("orderHold")) {
                JsonObject row = hold.deepCopy();
                row.remove("orderItems");
                rows.add(row);
            }
            return rows;
        });
        on("takeoutOrderService/fetchHoldOrderItem", b -> list(find("orderHold", "orderHoldId",
                num(b, "orderHoldId")), "orderItems"));
        on("takeoutOrderService/deleteHoldOrder", b -> {
            JsonObject hold = find("orderHold", "orderHoldId", num(b, "orderHoldId"));
            table("orderHold").remove(hold);
            return OK;
        });
        // payment and receipts
        on("paymentService/payment", b -> {
            JsonObject incoming = obj(b, "order");
            JsonObject order = num(incoming, "id") == 0 ? saveNewOrder(incoming, obj(incoming, "customer"))
                    : order(num(incoming, "id"));
            JsonObject used = new JsonObject();
            if (num(incoming, "id") == 0 && bool(b, "useInventoryQty")) {
                used = moveStock(list(order, "orderItems"), -1);
            }
            for (String field : new String[] { "amount", "discountAmt", "serviceAmt", "gratuity", "rounding",
                    "cashierName", "endTime", "orderPayments", "subTotal", "tax1Amt", "tax2Amt", "tax3Amt",
                    "tax1Name", "tax2Name", "tax3Name", "discountReason", "receiptNote", "serviceFeeName",
                    "gratuityName", "customerId", "customerName", "customerPhone", "orderMemberType",
                    "receiptPrinterId" }) {
                if (incoming.has(field)) {
                    order.add(field, incoming.get(field));
                }
            }
            order.addProperty("status", ORDER_PAID);
            JsonObject prepaid = obj(b, "memberPrepaidLog");
            if (prepaid != null) {
                table("memberPrepaidLog").add(prepaid);
                // the log names no customer id: the order's customer pays; its deposit is the negative amount used
                JsonObject member = find("customer", "id", num(order, "customerId"));
                if (member != null) {
                    member.addProperty("prepaidAmount", dbl(member, "prepaidAmount") + dbl(prepaid, "depositAmount"));
                }
            }
            JsonObject reward = obj(b, "memberRewardLog");
            if (reward != null) {
                table("memberRewardLog").add(reward);
                // the payment's reward log names no customer id either (addRewardPoint): the order's customer earns
                JsonObject member = find("customer", "id", num(order, "customerId"));
                if (member != null) {
                    member.addProperty("rewardPoint", dbl(member, "rewardPoint") + dbl(reward, "rewardPoint"));
                }
            }
            return used.size() == 0 ? "null" : used;
        });
        on("paymentService/printReceipt", b -> {
            JsonObject order = order(num(b, "orderId"));
            if (order == null) {
                return SERVER_ERROR;
            }
            order.addProperty("receipt", true);
            return OK;
        });
        on("inventoryService/checkInventoryQty", b -> shortages(list(b, "orderItemList")));
        on("receiptListService/fetch", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject order : table("order")) {
                String time = str(order, "orderTime");
                int status = (int) num(order, "status");
                if (status == ORDER_OPEN || !between(time, join(b, "startDate", "timeIn"), join(b, "endDate", "timeOut"))) {
                    continue;
                }
                if (bool(b, "isOrderCancel") != (status == ORDER_VOID) || bool(b, "isOrderRefund") != (status == ORDER_REFUNDED)) {
                    continue;
                }
                String number = str(b, "orderNumber");
                if (number != null && !number.isEmpty() && !number.equals(str(order, "orderNum"))) {
                    continue;
                }
                if (num(b, "customerId") != 0 && num(b, "customerId") != num(order, "customerId")) {
                    continue;
                }
                String waiter = str(b, "waiterName");
                if (waiter != null && !waiter.isEmpty() && !waiter.equals(str(order, "waiterName"))) {
                    continue;
                }
                rows.add(order);
            }
            return rows;
        });
        on("receiptListService/fetchOrder", b -> order(num(obj(b, "order"), "id")));
        on("receiptListService/delete", b -> {
            table("order").remove(order(num(b, "orderId")));
            return OK;
        });
        on("receiptListService/deleteAll", b -> {
            for (Iterator<JsonObject> it = table("order").iterator(); it.hasNext();) {
                JsonObject order = it.next();
                if (num(order, "status") != ORDER_OPEN
                        && between(str(order, "orderTime"), join(b, "startDate", "timeIn"), join(b, "endDate", "timeOut"))) {
                    it.remove();
                }
            }
            return OK;
        });
        on("receiptListService/refundOrder", b -> {
            JsonObject refund = obj(b, "refundOrder");
            JsonObject order = order(num(obj(refund, "order"), "id"));
            if (order == null) {
                return SERVER_ERROR;
            }
            order.addProperty("status", ORDER_REFUNDED);
            order.add("refundReason", obj(refund, "order").get("refundReason"));
            table("refundOrder").add(refund);
            if (bool(b, "useInventoryQty")) {
                moveStock(list(order, "orderItems"), 1);
            }
            return OK;
        });
        // the open-orders board: every open order (itemId 0), or those holding the item
        on("orderListService/fetch", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject order : table("order")) {
                if (num(order, "status") != ORDER_OPEN) {
                    continue;
                }
                if (num(b, "itemId") == 0) {
                    rows.add(order);
                    continue;
                }
                for (JsonObject item : list(order, "orderItems")) {
                    if (num(item, "itemId") == num(b, "itemId")) {
                        rows.add(order);
                        break;
                    }
                }
            }
            return rows;
        });
        on("reportListService/fetch", b -> reports(b));
        // delivery
        on("deliveryService/fetch", b -> {
            Set<Long> ids = new HashSet<Long>();
            for (JsonObject order : table("order")) {
                if (num(order, "tableId") == -1) {
                    ids.add(num(order, "customerId"));
                }
            }
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject c : table("customer")) {
                if (ids.contains(num(c, "id"))) {
                    rows.add(c);
                }
            }
            return rows;
        });
        on("deliveryService/fetchDeliveryOrder", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject order : table("order")) {
                if (num(order, "tableId") == -1 && num(order, "deliveryStatus") == num(b, "deliveryStatus")
                        && num(order, "status") != ORDER_VOID) {
                    rows.add(order);
                }
            }
            return rows;
        });
        on("deliveryService/updateDeliveryStatus", b -> {
            int status = (int) num(b, "deliveryStatus");
            for (JsonObject incoming : list(b, "orderList")) {
                JsonObject order = order(num(incoming, "id"));
                if (order != null) {
                    order.addProperty("deliveryStatus", status);
                    order.add(status == 1 ? "deliveryTime" : "deliveriedTime", b.get("time"));
                    if (b.has("deliveryMan")) {
                        order.add("deliveryMan", b.get("deliveryMan"));
                    }
                }
            }
            return OK;
        });
        // kitchen display
        on("kitchenDisplayService/fetchOrder", b -> kitchenOrders());
        on("kitchenDisplayService/cookOrderItem", b -> cook(b, ITEM_COOKED));
        on("kitchenDisplayService/uncookOrderItem", b -> cook(b, 2));
    }

    private static String join(JsonObject b, String date, String time) {
        String d = str(b, date), t = str(b, time);
        return d == null ? null : t == null || t.isEmpty() ? d : d + " " + t;
    }

    private JsonObject orderItem(long id) {
        for (JsonObject order : table("order")) {
            for (JsonObject item : list(order, "orderItems")) {
                if (num(item, "id") == id) {
                    return item;
                }
            }
        }
        return null;
    }

    private Object copyItemFields(JsonObject incoming, String... fields) {
        JsonObject item = orderItem(num(incoming, "id"));
        if (item == null) {
            // a line not sent yet (id 0) has no stored row to change: it goes with the order later
            return num(incoming, "id") == 0 ? OK : SERVER_ERROR;
        }
        for (String field : fields) {
            item.add(field, incoming.has(field) ? incoming.get(field) : JsonNull.INSTANCE);
        }
        total(order(num(item, "orderId")));
        return OK;
    }

    /** Open orders with items in the kitchen (status 0 new / 2 sent current, others history). */
    private List<JsonObject> kitchenOrders() {
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject order : table("order")) {
            if (num(order, "status") == ORDER_OPEN && list(order, "orderItems").size() > 0) {
                boolean voided = false;
                for (JsonObject item : list(order, "orderItems")) {
                    voided |= num(item, "status") == ITEM_VOID;
                }
                order.addProperty("hasVoidItem", voided);
                orders.add(order);
            }
        }
        return orders;
    }

    private Object cook(JsonObject b, int status) {
        Set<Long> ids = new HashSet<Long>();
        for (JsonElement id : b.getAsJsonArray("orderItemIds")) {
            ids.add(id.getAsLong());
        }
        for (JsonObject item : list(order(num(b, "orderId")), "orderItems")) {
            if (ids.contains(num(item, "id"))) {
                item.addProperty("status", status);
            }
        }
        return kitchenOrders();
    }

    /** The picked reports (the app's reportTitle slots) over the date range, each built as the app's ReportBuilder builds it. */
    private List<JsonObject> reports(JsonObject b) {
        String total = titles(b, 31)[0];
        JsonArray required = b.has("requireReport") ? b.getAsJsonArray("requireReport") : new JsonArray();
        List<JsonObject> reports = new ArrayList<JsonObject>();
        for (int slot = 0; slot < required.size(); slot++) {
            if (!required.get(slot).getAsBoolean()) {
                continue;
            }
            JsonArray rows = new JsonArray();
            List<JsonObject> paid = ended(b, ORDER_PAID, null);
            switch (slot) {
            case 0:
                rows = salesSummary(b, titles(b, 10), null);
                break;
            case 1:
                rows = payments(b, null, total);
                break;
            case 2: // the orders' discounts by reason, then the items' discounts by name merged in
                Map<String, double[]> reasons = groups(null);
                Map<String, double[]> names = groups(null);
                for (JsonObject order : ended(b, -1, null)) {
                    if (dbl(order, "discountAmt") > 0) {
                        add(reasons, str(order, "discountReason"), 1, dbl(order, "discountAmt"));
                    }
                    for (JsonObject item : list(order, "orderItems")) {
                        if (dbl(item, "discountAmt") > 0) {
                            add(names, str(item, "discountName"), 1, dbl(item, "discountAmt"));
                        }
                    }
                }
                Map<String, double[]> discounts = new LinkedHashMap<String, double[]>(reasons);
                for (Map.Entry<String, double[]> e : names.entrySet()) {
                    add(discounts, e.getKey(), e.getValue()[0], e.getValue()[1]);
                }
                rows = total(rows(discounts), total, true);
                break;
            case 3:
                double service = sum(paid, "serviceAmt"), gratuity = sum(paid, "gratuity");
                rows = lines(titles(b, 12), 0, cash(paid), service, gratuity, cash(paid) - service - gratuity);
                break;
            case 4: // per waiter: a head row (id -1), its sales summary, payments and cash less gratuity, then null
                Map<String, double[]> waiters = groups(null);
                for (JsonObject order : paid) {
                    add(waiters, str(order, "waiterName"), 1, 0);
                }
                for (String waiter : waiters.keySet()) {
                    rows.add(row(-1, waiter, 0, 0));
                    rows.addAll(salesSummary(b, titles(b, 10), waiter));
                    rows.addAll(payments(b, waiter, ""));
                    List<JsonObject> own = ended(b, ORDER_PAID, waiter);
                    if (cash(own) > 0) {
                        rows.add(row(0, titles(b, 13)[0], 0, cash(own) - sum(own, "gratuity")));
                    }
                    rows.add(JsonNull.INSTANCE);
                }
                break;
            case 5: // delivery orders (table -1) by delivery man, over the time delivered
                Map<String, double[]> men = groups(Collections.<String>reverseOrder());
                for (JsonObject order : table("order")) {
                    if (num(order, "tableId") == -1 && between(str(order, "deliveriedTime"), str(b, "fromDate"), str(b, "toDate"))) {
                        add(men, str(order, "deliveryMan"), 1, dbl(order, "amount"));
                    }
                }
                rows = total(rows(men), total, false);
                break;
            case 6: // sales less discount, the items' cost (modifiers' cost added, type 2 taken off), expenses
                double sales = sum(paid, "subTotal") - sum(paid, "discountAmt"), cost = 0, expenses = 0;
                for (JsonObject order : paid) {
                    for (JsonObject item : list(order, "orderItems")) {
                        if (num(item, "status") != ITEM_VOID) {
                            cost += dbl(item, "itemCost") * dbl(item, "qty") + modifiers(item, "modifierCost");
                        }
                    }
                }
                for (JsonObject expense : table("expense")) {
                    expenses += between(str(expense, "time"), str(b, "fromDate"), str(b, "toDate")) ? dbl(expense, "amount") : 0;
                }
                if (sales != 0) {
                    rows = lines(titles(b, 14), 5, sales, cost, sales - cost, expenses, sales - cost - expenses);
                }
                break;
            case 7: // sales by type: every table in one row, the rest by table name, named by their table id
                String[] types = titles(b, 15);
                double[] tables = new double[2];
                Map<String, double[]> others = groups(null);
                Map<String, Long> tableIds = new HashMap<String, Long>();
                for (JsonObject order : paid) {
                    double net = dbl(order, "subTotal") - dbl(order, "discountAmt");
                    if (num(order, "tableId") > 0) {
                        tables[0]++;
                        tables[1] += net;
                    } else {
                        add(others, str(order, "tableName"), 1, net);
                        tableIds.put(str(order, "tableName"), num(order, "tableId"));
                    }
                }
                if (tables[1] != 0) {
                    rows.add(row(0, types[0], tables[0], tables[1]));
                }
                for (Map.Entry<String, double[]> e : others.entrySet()) {
                    int type = java.util.Arrays.asList(-3L, 0L, -1L).indexOf(tableIds.get(e.getKey()));
                    rows.add(row(0, types[type < 0 ? 4 : type + 1], e.getValue()[0], e.getValue()[1]));
                }
                rows = total(rows, total, false);
                break;
            case 8: // bills (id 1 counts, id 0 amounts)
                if (!paid.isEmpty()) {
                    String[] t = titles(b, 16);
                    double net = sum(paid, "subTotal") - sum(paid, "discountAmt"), guests = sum(paid, "personNum");
                    rows.add(row(1, t[0], paid.size(), 0));
                    rows.add(row(0, t[1], 0, net / paid.size()));
                    rows.add(row(1, t[2], guests, 0));
                    rows.add(row(0, t[3], 0, net / guests));
                }
                break;
            case 9:
            case 10: // categories by amount (9) or quantity (10), each with its whole-percent share
                final int by = slot == 9 ? 1 : 0;
                List<Map.Entry<String, double[]>> categories = new ArrayList<Map.Entry<String, double[]>>(
                        itemGroups(b, "categoryName", false).entrySet());
                categories.sort((x, y) -> Double.compare(y.getValue()[by], x.getValue()[by]));
                double whole = 0;
                for (Map.Entry<String, double[]> e : categories) {
                    whole += e.getValue()[by];
                }
                int[] shares = new int[categories.size()];
                int gap = 100;
                for (int i = 0; i < shares.length; i++) {
                    shares[i] = whole == 0 ? 0 : (int) Math.round(categories.get(i).getValue()[by] * 100 / whole);
                    gap -= shares[i];
                }
                for (int i = 0; i < shares.length; i++) {
                    // the rounding gap spread one point at a time from the first row on, as ReportBuilder does
                    JsonObject row = row(0, categories.get(i).getKey(), categories.get(i).getValue()[0], categories.get(i).getValue()[1]);
                    row.addProperty("percentage", shares[i] + gap / shares.length + (i < Math.abs(gap) % shares.length ? Integer.signum(gap) : 0));
                    rows.add(row);
                }
                rows = total(rows, total, false);
                break;
            case 11:
            case 12: // item sales; 12 the cancelled items: void lines of paid orders and the lines of void orders
                rows = total(rows(itemGroups(b, "itemName", slot == 12)), total, false);
                break;
            case 13:
                Map<String, double[]> modifiers = groups(null);
                for (JsonObject order : paid) {
                    for (JsonObject item : list(order, "orderItems")) {
                        for (JsonObject modifier : list(item, "orderModifiers")) {
                            add(modifiers, str(modifier, "modifierName"), dbl(modifier, "qty"),
                                    (num(modifier, "type") == 2 ? -1 : 1) * dbl(modifier, "modifierPrice") * dbl(modifier, "qty"));
                        }
                    }
                }
                rows = total(rows(modifiers), total, false);
                break;
            case 14: // the stock of the inventory items when inventory is used, else the menu items' quantities
                boolean stock = bool(b, "useInventoryQty");
                Map<String, double[]> quantities = groups(null);
                for (JsonObject item : table(stock ? "inventoryAnalysis" : "item")) {
                    add(quantities, str(item, stock ? "itemName" : "name"), dbl(item, "qty"), 0);
                }
                rows = total(rows(quantities), total, !stock);
                break;
            default:
                break;
            }
            JsonObject report = new JsonObject();
            // the ids the app's report views read, as ReportBuilder sets them (0 where it sets none)
            report.addProperty("id", new int[] { 10, 11, 23, 12, 13, 24, 14, 0, 16, 19, 1, 0, 0, 21, 22 }[slot]);
            report.addProperty("name", titles(b, 30)[slot]);
            report.add("reportItems", rows);
            reports.add(report);
        }
        return reports;
    }

    /** The names the app sends for a report's rows (reportItemNameConvertMap), by its key. */
    private static String[] titles(JsonObject b, int key) {
        JsonArray names = obj(b, "reportItemNameConvertMap").getAsJsonArray(String.valueOf(key));
        String[] titles = new String[names.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = names.get(i).isJsonNull() ? null : names.get(i).getAsString();
        }
        return titles;
    }

    /** The orders of the status (any when negative), of the waiter when named, that ended in the range. */
    private List<JsonObject> ended(JsonObject b, int status, String waiter) {
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject order : table("order")) {
            if ((status < 0 || num(order, "status") == status)
                    && (waiter == null || waiter.isEmpty() || waiter.equals(str(order, "waiterName")))
                    && between(str(order, "endTime"), str(b, "fromDate"), str(b, "toDate"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static double sum(List<JsonObject> orders, String field) {
        double sum = 0;
        for (JsonObject order : orders) {
            sum += dbl(order, field);
        }
        return sum;
    }

    /** What the orders took in cash (payment method type 0). */
    private static double cash(List<JsonObject> orders) {
        double cash = 0;
        for (JsonObject order : orders) {
            for (JsonObject payment : list(order, "orderPayments")) {
                cash += num(payment, "paymentMethodType") == 0 ? dbl(payment, "amount") : 0;
            }
        }
        return cash;
    }

    /** The modifiers' price or cost times quantity, type 2 (without) taken off. */
    private static double modifiers(JsonObject item, String field) {
        double sum = 0;
        for (JsonObject modifier : list(item, "orderModifiers")) {
            sum += (num(modifier, "type") == 2 ? -1 : 1) * dbl(modifier, field) * dbl(modifier, "qty");
        }
        return sum;
    }

    /** Quantity and amount of the order lines by the field: the paid orders' lines not void, or the cancelled ones. */
    private Map<String, double[]> itemGroups(JsonObject b, String field, boolean cancelled) {
        Map<String, double[]> groups = groups(null);
        for (JsonObject order : ended(b, -1, null)) {
            for (JsonObject item : list(order, "orderItems")) {
                boolean paid = num(order, "status") == ORDER_PAID, voided = num(item, "status") == ITEM_VOID;
                if (cancelled ? num(order, "status") == ORDER_VOID || paid && voided : paid && !voided) {
                    add(groups, str(item, field), dbl(item, "qty"),
                            dbl(item, "itemPrice") * dbl(item, "qty") + modifiers(item, "modifierPrice"));
                }
            }
        }
        return groups;
    }

    /** ReportBuilder's sales summary lines over the paid orders (of the waiter when named). */
    private JsonArray salesSummary(JsonObject b, String[] t, String waiter) {
        List<JsonObject> paid = ended(b, ORDER_PAID, waiter);
        double subTotal = sum(paid, "subTotal"), discount = sum(paid, "discountAmt");
        for (JsonObject order : paid) {
            for (JsonObject item : list(order, "orderItems")) {
                discount += num(item, "status") != ITEM_VOID ? dbl(item, "discountAmt") : 0;
            }
        }
        // the void sales: the last row of the cancelled items (their total row when any quantity)
        JsonArray cancelled = total(rows(itemGroups(b, "itemName", true)), "", false);
        double off = cancelled.size() == 0 ? 0 : dbl(cancelled.get(cancelled.size() - 1).getAsJsonObject(), "amount");
        if (off <= 0 && subTotal <= 0) {
            return new JsonArray();
        }
        return lines(t, 1, subTotal, discount, subTotal - discount, sum(paid, "tax1Amt"), sum(paid, "tax2Amt"),
                sum(paid, "tax3Amt"), sum(paid, "rounding"), sum(paid, "amount"), sum(paid, "serviceAmt"),
                sum(paid, "gratuity"), off, sum(ended(b, ORDER_REFUNDED, waiter), "amount"));
    }

    /** The payment methods of the paid orders (of the waiter when named), then a total row. */
    private JsonArray payments(JsonObject b, String waiter, String title) {
        Map<String, double[]> methods = groups(null);
        for (JsonObject order : ended(b, ORDER_PAID, waiter)) {
            for (JsonObject payment : list(order, "orderPayments")) {
                add(methods, str(payment, "paymentMethodName"), 1, dbl(payment, "amount"));
            }
        }
        return total(rows(methods), title, false);
    }

    /** Rows grouped by name: ascending with a null name first, or in the order given with it last. */
    private static Map<String, double[]> groups(java.util.Comparator<String> order) {
        return new java.util.TreeMap<String, double[]>(order == null
                ? java.util.Comparator.nullsFirst(java.util.Comparator.<String>naturalOrder())
                : java.util.Comparator.nullsLast(order));
    }

    private static void add(Map<String, double[]> rows, String name, double count, double amount) {
        double[] row = rows.get(name);
        if (row == null) {
            row = new double[2];
            rows.put(name, row);
        }
        row[0] += count;
        row[1] += amount;
    }

    private static JsonObject row(int id, String name, double count, double amount) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("count", count);
        item.addProperty("amount", amount);
        return item;
    }

    /** A row (count and amount) per group. */
    private static JsonArray rows(Map<String, double[]> groups) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, double[]> e : groups.entrySet()) {
            rows.add(row(0, e.getKey(), e.getValue()[0], e.getValue()[1]));
        }
        return rows;
    }

    /** Amount lines named by the titles: the first ones always, the others when above 0. */
    private static JsonArray lines(String[] titles, int always, double... amounts) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < amounts.length; i++) {
            if (i < always || amounts[i] > 0) {
                rows.add(row(0, titles[i], 0, amounts[i]));
            }
        }
        return rows;
    }

    /** The rows and a total row of their counts, amounts and shares: always, or when the counts are above 0. */
    private static JsonArray total(JsonArray rows, String title, boolean always) {
        JsonObject total = row(0, title, 0, 0);
        for (JsonElement row : rows) {
            for (String field : new String[] { "count", "amount", "percentage" }) {
                total.addProperty(field, dbl(total, field) + dbl(row.getAsJsonObject(), field));
            }
        }
        if (always || dbl(total, "count") > 0) {
            rows.add(total);
        }
        return rows;
    }

    // ---------------------------------------------------------------- cash

    private void registerCash() {
        final Kind cashInOut = new Kind("cashInOut", "cashInOut", "cashInOutId", "id", null);
        final Kind closeOut = new Kind("cashCloseOut", "cashCloseOut", "closeOutId", "id", null);
        on("cashInOutService/add", b -> {
            JsonObject row = insert(cashInOut, obj(b, "cashInOut"));
            return cashInOuts(num(row, "closeOutId"));
        });
        on("cashInOutService/update", b -> {
            JsonObject row = upsert(cashInOut, obj(b, "cashInOut"));
            return cashInOuts(num(row, "closeOutId"));
        });
        on("cashInOutService/delete", b -> {
            remove(cashInOut, num(b, "cashInOutId"));
            return cashInOuts(num(b, "closeOutId"));
        });
        on("cashInOutService/fetch", b -> cashInOuts(num(b, "closeOutId")));
        on("cashInOutService/fetchCloseOut", b -> {
            double in = 0, out = 0, cash = 0;
            for (JsonObject row : cashInOuts(num(b, "closeOutId"))) {
                if (num(row, "tranxType") == 1) {
                    in += dbl(row, "amount");
                } else if (num(row, "tranxType") == 2) {
                    out += dbl(row, "amount");
                }
            }
            for (JsonObject order : table("order")) {
                if (num(order, "status") == ORDER_PAID
                        && between(str(order, "orderTime"), str(b, "fromTime"), str(b, "toTime"))) {
                    for (JsonObject payment : list(order, "orderPayments")) {
                        if (num(payment, "paymentMethodType") == 0) {
                            cash += dbl(payment, "amount");
                        }
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("serviceCashInAmount", in);
            reply.addProperty("serviceCashOutAmount", out);
            reply.addProperty("serviceCashOrderAmount", cash);
            return reply;
        });
        on("cashCloseOutService/initial", b -> {
            JsonObject current = currentCloseOut();
            return current != null ? current : insert(closeOut, obj(b, "cashCloseOut"));
        });
        // the open shift with its pay ins/outs; with none open, a blank one (id 0) the app asks the start cash for
        on("cashCloseOutService/fetchCurrent", b -> {
            JsonObject current = currentCloseOut();
            JsonObject reply = current == null ? new JsonObject() : current.deepCopy();
            if (current == null) {
                reply.addProperty("id", 0);
                reply.addProperty("startAmount", 0.0);
            }
            reply.add("cashInOutList", array(cashInOuts(num(reply, "id"))));
            return reply;
        });
        // the close-out history: shifts closed (by end date-time) in the range
        on("cashCloseOutService/fetch", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("cashCloseOut")) {
                if (str(row, "endDate") != null
                        && between(join(row, "endDate", "endTime"), str(b, "fromTime"), str(b, "toTime"))) {
                    rows.add(row);
                }
            }
            return rows;
        });
        // closing a shift opens the next one with the cash left in the drawer
        on("cashCloseOutService/add", b -> {
            JsonObject closed = obj(b, "cashCloseOut");
            upsert(closeOut, closed);
            JsonObject next = new JsonObject();
            next.add("startDate", closed.get("endDate"));
            next.add("startTime", closed.get("endTime"));
            next.addProperty("startAmount", dbl(closed, "endAmount"));
            insert(closeOut, next);
            return OK;
        });
        on("cashCloseOutService/delete", b -> {
            remove(closeOut, num(b, "closeOutId"));
            return OK;
        });
        on("cashCloseOutService/deleteAll", b -> {
            for (Iterator<JsonObject> it = table("cashCloseOut").iterator(); it.hasNext();) {
                JsonObject row = it.next();
                if (str(row, "endDate") != null
                        && between(join(row, "endDate", "endTime"), str(b, "fromTime"), str(b, "endTime"))) {
                    it.remove();
                }
            }
            return OK;
        });
        // expenses: every reply is the list of the period and item/category
        final Kind expense = new Kind("expense", "expense", "expenseId", "id", null);
        on("expenseService/add", b -> {
            JsonObject row = obj(b, "expense");
            insert(expense, row);
            if (bool(row, "payInOut")) {
                JsonObject cash = new JsonObject();
                cash.addProperty("closeOutId", num(b, "closeOutId"));
                cash.addProperty("amount", dbl(row, "amount"));
                cash.addProperty("tranxType", 2);
                cash.addProperty("note", str(row, "name"));
                insert(cashInOut, cash);
            }
            return expenses(b, "itemName");
        });
        on("expenseService/update", b -> {
            upsert(expense, obj(b, "expense"));
            return expenses(b, "itemName");
        });
        on("expenseService/delete", b -> {
            remove(expense, num(b, "expenseId"));
            return expenses(b, "itemName");
        });
        on("expenseService/fetch", b -> expenses(b, "categoryName"));
        on("expenseService/deleteAll", b -> {
            table("expense").removeAll(expenses(b, "categoryName"));
            return OK;
        });
    }

    private JsonObject currentCloseOut() {
        for (JsonObject row : table("cashCloseOut")) {
            if (str(row, "endDate") == null) {
                return row;
            }
        }
        return null;
    }

    private List<JsonObject> cashInOuts(long closeOutId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table("cashInOut")) {
            if (num(row, "closeOutId") == closeOutId) {
                rows.add(row);
            }
        }
        return rows;
    }

    private List<JsonObject> expenses(JsonObject b, String nameField) {
        String name = str(b, nameField);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table("expense")) {
            // the app sends the category picked on the expense screen under either name
            boolean named = name == null || name.isEmpty() || name.equals(str(row, "categoryName"));
            if (named && between(str(row, "time"), str(b, "fromTime"), str(b, "toTime"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- members

    private void registerMembers(final Kind customer) {
        on("memberConsumptionService/fetch", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject order : table("order")) {
                JsonObject member = find("customer", "id", num(order, "customerId"));
                if (member != null && matches(member, str(b, "namePhone"))
                        && between(str(order, "orderTime"), join(b, "startDate", "startTime"), join(b, "endDate", "endTime"))) {
                    JsonObject row = order.deepCopy();
                    row.add("customer", member);
                    rows.add(row);
                }
            }
            return rows;
        });
        String[][] logs = { { "memberGiftLog", "giftName" }, { "memberPrepaidLog", "customerName" },
                { "memberRewardLog", "customerName" } };
        for (final String[] log : logs) {
            on(log[0] + "Service/add", b -> {
                table(log[0]).add(obj(b, log[0]));
                return OK;
            });
            on(log[0] + "Service/fetch", b -> {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject row : table(log[0])) {
                    JsonObject member = find("customer", "id", num(row, "customerId"));
                    String text = str(b, "namePhone");
                    boolean named = text == null || text.isEmpty() || (member != null ? matches(member, text)
                            : String.valueOf(str(row, "customerName")).contains(text));
                    if (named && between(str(row, "operationTime"), join(b, "startDate", "startTime"),
                            join(b, "endDate", "endTime"))) {
                        rows.add(row);
                    }
                }
                return rows;
            });
        }
        on("memberRewardLogService/redeem", b -> {
            JsonObject log = obj(b, "memberRewardLog");
            table("memberRewardLog").add(log);
            JsonObject member = find("customer", "id", num(log, "customerId"));
            if (member != null) {
                member.addProperty("rewardPoint", dbl(member, "rewardPoint") - Math.abs(dbl(log, "rewardPoint")));
                bump("rest_customer");
            }
            return OK;
        });
    }

    private static boolean matches(JsonObject member, String namePhone) {
        return namePhone == null || namePhone.isEmpty() || String.valueOf(str(member, "name")).contains(namePhone)
                || String.valueOf(str(member, "tel")).contains(namePhone);
    }

    // ---------------------------------------------------------------- time clock

    private void registerTimeClock() {
        final Kind work = new Kind("workTime", "workTime", "workTimeId", "id", null);
        for (String path : new String[] { "fetchWorkingTime", "punchIn", "startBreak", "endBreak", "punchOut" }) {
            open.add("timeClockService/" + path);
        }
        on("timeClockService/fetchWorkingTime", b -> {
            JsonObject user = userByPin(str(b, "password"));
            if (user == null) {
                return PASSWORD_ERROR;
            }
            if (user.has("enable") && !bool(user, "enable")) {
                return ACCOUNT_ERROR;
            }
            JsonObject open = openWork(num(user, "id"));
            if (open == null) {
                open = new JsonObject();
                open.addProperty("punchStatus", 0);
                open.addProperty("userId", num(user, "id"));
                open.add("breakTimeList", new JsonArray());
            }
            open.addProperty("userName", str(user, "account"));
            return open;
        });
        on("timeClockService/punchIn", b -> {
            JsonObject row = obj(b, "workTime");
            row.addProperty("punchStatus", 1);
            row.add("breakTimeList", new JsonArray());
            insert(work, row);
            return OK;
        });
        on("timeClockService/startBreak", b -> {
            JsonObject row = find("workTime", "id", num(obj(b, "workTime"), "id"));
            JsonObject pause = obj(b, "breakTime");
            pause.addProperty("id", newId("breakTime", "id"));
            pause.addProperty("workId", num(row, "id"));
            row.getAsJsonArray("breakTimeList").add(pause);
            row.addProperty("punchStatus", 2);
            return OK;
        });
        on("timeClockService/endBreak", b -> {
            JsonObject row = find("workTime", "id", num(b, "workTimeId"));
            for (JsonObject pause : list(row, "breakTimeList")) {
                if (num(pause, "id") == num(b, "breakTimeId")) {
                    pause.add("endBreakTime", b.get("endBreakTime"));
                }
            }
            row.addProperty("punchStatus", num(b, "punchStatus"));
            return OK;
        });
        on("timeClockService/punchOut", b -> {
            JsonObject row = find("workTime", "id", num(obj(b, "workTime"), "id"));
            row.add("punchOut", obj(b, "workTime").get("punchOut"));
            row.addProperty("punchStatus", 3);
            return OK;
        });
        on("timeClockService/fetchWorkTime", b -> workTimes(b));
        on("timeClockService/deleteAll", b -> {
            table("workTime").removeAll(workTimes(b));
            // nothing of the range is left to list: the app reads a plain success
            return OK;
        });
        on("timeClockService/deleteWork", b -> {
            remove(work, num(b, "workTimeId"));
            return workTimes(b);
        });
        on("timeClockService/deleteBreak", b -> {
            for (JsonObject row : table("workTime")) {
                JsonArray kept = new JsonArray();
                for (JsonObject pause : list(row, "breakTimeList")) {
                    if (num(pause, "id") != num(b, "breakTimeId")) {
                        kept.add(pause);
                    }
                }
                row.add("breakTimeList", kept);
            }
            return workTimes(b);
        });
        on("timeClockService/updateWork", b -> {
            upsert(work, obj(b, "workTime"));
            return workTimes(b);
        });
        on("timeClockService/updateBreak", b -> {
            JsonObject pause = obj(b, "breakTime");
            JsonObject row = find("workTime", "id", num(pause, "workId"));
            JsonArray pauses = new JsonArray();
            for (JsonObject p : list(row, "breakTimeList")) {
                pauses.add(num(p, "id") == num(pause, "id") ? pause : p);
            }
            row.add("breakTimeList", pauses);
            return workTimes(b);
        });
    }

    private JsonObject openWork(long userId) {
        for (JsonObject row : table("workTime")) {
            if (num(row, "userId") == userId && num(row, "punchStatus") != 3) {
                return row;
            }
        }
        return null;
    }

    private List<JsonObject> workTimes(JsonObject b) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table("workTime")) {
            if ((num(b, "userId") == 0 || num(row, "userId") == num(b, "userId")) && between(str(row, "punchIn"),
                    str(b, "selectFromDateTime"), str(b, "selectToDateTime"))) {
                JsonObject user = find("user", "id", num(row, "userId"));
                row.addProperty("userName", user == null ? "" : str(user, "account"));
                rows.add(row);
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- inventory

    /*
     * Stores, named after the app's beans: inventoryCategory and inventoryLocation (Field: id, name),
     * inventoryItem (InventoryItem with categoryId/locationId), inventoryAnalysis (the stock of an item:
     * itemId, itemName, unit, cost, qty, amount, categoryId, locationId), inventoryVendor, the operation
     * headers inventoryPurchase/inventoryReturn/inventoryAdjust/inventoryCheck, their lines in
     * operationItem (operationId, operationType 0 purchase, 1 return, 2 adjust, 3 check) and recipe
     * (InventoryDishRecipe: dishId, itemId, qty, typeId 0 dish, 1 modifier).
     */
    private void registerInventory(final Kind vendor) {
        final Kind stock = new Kind("inventoryItem", "inventoryItem", "id", "id", null);
        final Kind category = new Kind("inventoryCategory", "category", "id", "id", null);
        final Kind location = new Kind("inventoryLocation", "location", "id", "id", null);
        final Kind analysis = new Kind("inventoryAnalysis", "analysis", "id", "id", null);
        final Kind recipe = new Kind("recipe", "itemRecipe", "id", "id", null);
        on("inventoryService/fetchInventoryDTO", b -> {
            JsonObject dto = new JsonObject();
            dto.add("modifierGroups", array(table("modifierGroup")));
            dto.add("items", array(items()));
            dto.add("analysis", array(analysis()));
            dto.add("dishCate", array(table("category")));
            dto.add("vendors", array(table("inventoryVendor")));
            dto.add("categroys", array(table("inventoryCategory")));
            dto.add("locations", array(table("inventoryLocation")));
            return dto;
        });
        for (final Kind field : new Kind[] { category, location }) {
            final String type = field == category ? "Category" : "Location";
            final String key = field == category ? "categoryId" : "locationId";
            on("inventoryService/add" + type, b -> {
                JsonObject row = new JsonObject();
                row.add("name", b.get("name"));
                insert(field, row);
                return table(field.store);
            });
            on("inventoryService/update" + type, b -> {
                upsert(field, obj(b, field.bean));
                return analysisDto(table(field.store));
            });
            // the items of a deleted category or location go with it, their stock and recipes too
            on("inventoryService/delete" + type, b -> {
                remove(field, num(b, "id"));
                for (JsonObject item : new ArrayList<JsonObject>(table("inventoryItem"))) {
                    if (num(item, key) == num(b, "id")) {
                        removeItem(stock, analysis, recipe, num(item, "id"));
                    }
                }
                return analysisDto(table(field.store));
            });
        }
        on("inventoryService/addItem", b -> {
            addItem(stock, analysis, obj(b, "inventoryItem"));
            return analysisDto(null);
        });
        on("inventoryService/addItemList", b -> {
            for (JsonObject row : list(b, "inventoryItemList")) {
                addItem(stock, analysis, row);
            }
            return analysisDto(null);
        });
        on("inventoryService/updateItem", b -> {
            JsonObject item = upsert(stock, obj(b, "inventoryItem"));
            for (JsonObject row : table("inventoryAnalysis")) {
                if (num(row, "itemId") == num(item, "id")) {
                    row.add("itemName", item.get("itemName"));
                    row.add("unit", item.get("stockUnit"));
                    row.add("categoryId", item.get("categoryId"));
                    row.add("locationId", item.get("locationId"));
                }
            }
            for (JsonObject row : table("recipe")) {
                if (num(row, "itemId") == num(item, "id")) {
                    row.add("itemName", item.get("itemName"));
                    row.add("unit", item.get("stockUnit"));
                }
            }
            return analysisDto(null);
        });
        on("inventoryService/deleteItem", b -> {
            removeItem(stock, analysis, recipe, num(b, "id"));
            return analysisDto(null);
        });
        // the stock rows with a cost, as the lines of a new stock check
        on("inventoryService/fetchCheckItem", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : analysis()) {
                if (dbl(row, "cost") > 0) {
                    JsonObject line = row.deepCopy();
                    line.addProperty("unitPrice", dbl(row, "cost"));
                    line.addProperty("stockQty", dbl(row, "qty"));
                    rows.add(line);
                }
            }
            return rows;
        });
        on("inventoryService/fetchDish", b -> dishes());
        on("inventoryService/fetchDishModifier", b -> fetchModifiers());
        on("inventoryService/fetchItemRecipe", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("recipe")) {
                if (num(row, "dishId") == num(b, "id") && num(row, "typeId") == num(b, "type")) {
                    rows.add(row);
                }
            }
            return rows;
        });
        for (final String type : new String[] { "Item", "Modifier" }) {
            final boolean dish = "Item".equals(type);
            on("inventoryService/add" + type + "Recipe", b -> {
                JsonObject row = obj(b, "itemRecipe");
                row.addProperty("typeId", dish ? 0 : 1);
                insert(recipe, row);
                return dish ? dishes() : fetchModifiers();
            });
            on("inventoryService/update" + type + "Recipe", b -> {
                upsert(recipe, obj(b, "itemRecipe"));
                return dish ? dishes() : fetchModifiers();
            });
            on("inventoryService/delete" + type + "Recipe", b -> {
                remove(recipe, num(obj(b, "itemRecipe"), "id"));
                return dish ? dishes() : fetchModifiers();
            });
        }
        // stock operations: { endpoint, store, lines key, number field, date field, number prefix, type }
        String[][] operations = { { "Purchase", "inventoryPurchase", "purchaseItemList", "purchaseNumber", "purchaseDate",
                "IP", "0" }, { "Return", "inventoryReturn", "operationItemList", "number", "returnDate", "IR", "1" },
                { "Adjust", "inventoryAdjust", "operationItemList", "number", "adjustDate", "IA", "2" },
                { "Check", "inventoryCheck", "operationItemList", "number", "checkDate", "IC", "3" } };
        for (final String[] op : operations) {
            final Kind kind = new Kind(op[1], op[1], "id", "id", null);
            final int type = Integer.parseInt(op[6]);
            on("inventoryService/add" + op[0], b -> {
                JsonObject header = obj(b, op[1]);
                header.addProperty(op[3], op[5] + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())
                        + String.format("%04d", table(op[1]).size() + 1));
                header = insert(kind, header);
                for (JsonObject item : list(b, op[2])) {
                    item.addProperty("operationId", num(header, "id"));
                    item.addProperty("operationType", type);
                    table("operationItem").add(item);
                    JsonObject row = find("inventoryAnalysis", "itemId", num(item, "itemId"));
                    if (row != null) {
                        bookLine(row, item, type);
                    }
                }
                return analysis();
            });
            on("inventoryService/fetch" + op[0], b -> {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject row : table(op[1])) {
                    if (between(str(row, op[4]), str(b, "fromDate"), str(b, "toDate"))) {
                        rows.add(row);
                    }
                }
                return rows;
            });
            // a deleted operation leaves the stock as it is
            on("inventoryService/delete" + op[0], b -> {
                removeOperation(kind, num(b, "id"), type);
                return new JsonObject();
            });
            on("inventoryService/delete" + op[0] + "List", b -> {
                for (JsonObject row : list(b, op[1] + "List")) {
                    removeOperation(kind, num(row, "id"), type);
                }
                return new JsonObject();
            });
        }
        on("inventoryService/fetchOperationItem", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("operationItem")) {
                if (num(row, "operationId") == num(b, "id") && num(row, "operationType") == num(b, "operationType")) {
                    rows.add(row);
                }
            }
            return rows;
        });
        // a transfer (inventoryTransfer, dated by day) moves each line's qty and amount from the item's stock row
        // at its from location to the one at its to location, made there when missing; lines are kept by number
        on("inventoryService/addTransfer", b -> {
            JsonObject header = obj(b, "inventoryTransfer");
            header.addProperty("transferNumber", "IT" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())
                    + String.format("%04d", table("inventoryTransfer").size() + 1));
            table("inventoryTransfer").add(header);
            for (JsonObject item : list(b, "operationItemList")) {
                item.add("transferNumber", header.get("transferNumber"));
                table("operationItem").add(item);
                JsonObject from = stockAt(str(item, "itemName"), str(header, "fromLocation"));
                JsonObject to = stockAt(str(item, "itemName"), str(header, "toLocation"));
                if (to == null && from != null) {
                    to = from.deepCopy();
                    to.addProperty("qty", 0);
                    to.addProperty("amount", 0);
                    for (JsonObject place : table("inventoryLocation")) {
                        if (str(place, "name").equals(str(header, "toLocation"))) {
                            to.add("locationId", place.get("id"));
                        }
                    }
                    to = insert(analysis, to);
                }
                for (JsonObject row : new JsonObject[] { from, to }) {
                    if (row != null) {
                        int sign = row == from ? -1 : 1;
                        row.addProperty("qty", dbl(row, "qty") + sign * dbl(item, "qty"));
                        row.addProperty("amount", dbl(row, "amount") + sign * dbl(item, "amount"));
                    }
                }
            }
            return table("inventoryTransfer");
        });
        on("inventoryService/fetchTransfer", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("inventoryTransfer")) {
                if (between(str(row, "transferDate"), str(b, "fromDate").split(" ")[0], str(b, "toDate"))) {
                    rows.add(row);
                }
            }
            return rows;
        });
        on("inventoryService/fetchTransferItem", b -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : table("operationItem")) {
                if (str(b, "transferNumber").equals(str(row, "transferNumber"))) {
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    /** The stock row of an item at the location of this name. */
    private JsonObject stockAt(String itemName, String location) {
        for (JsonObject row : table("inventoryAnalysis")) {
            if (itemName.equals(str(row, "itemName")) && location.equals(str(named(row), "location"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * What a line does to the stock row of its item: a purchase adds qty x rate and its amount and
     * averages the cost; a return takes qty and amount off (cost averaged while stock is left); an
     * adjustment adds the signed qty and amount at the same cost; a check books the counted stockQty
     * against the qty on the books at the line's unit price.
     */
    private void bookLine(JsonObject row, JsonObject line, int type) {
        double qty = dbl(row, "qty");
        double amount = dbl(row, "amount");
        double cost = dbl(row, "cost");
        if (type == 0) {
            qty += dbl(line, "qty") * dbl(line, "rate");
            amount += dbl(line, "amount");
            cost = round(amount / qty);
        } else if (type == 1) {
            qty -= dbl(line, "qty");
            amount -= dbl(line, "amount");
            if (qty > 0) {
                cost = round(amount / qty);
            }
        } else if (type == 2) {
            qty += dbl(line, "qty");
            amount += dbl(line, "amount");
        } else {
            qty += dbl(line, "stockQty") - dbl(line, "qty");
            amount += (dbl(line, "stockQty") - dbl(line, "qty")) * dbl(line, "unitPrice");
        }
        row.addProperty("qty", qty);
        row.addProperty("amount", amount);
        row.addProperty("cost", cost);
    }

    /** Rounded half up to the company's decimal places. */
    private double round(double value) {
        int places = company.has("decimalPlace") ? (int) num(company, "decimalPlace") : 2;
        return new java.math.BigDecimal(value).setScale(places, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    private void removeOperation(Kind kind, long id, int type) {
        remove(kind, id);
        for (Iterator<JsonObject> it = table("operationItem").iterator(); it.hasNext();) {
            JsonObject item = it.next();
            if (num(item, "operationId") == id && num(item, "operationType") == type) {
                it.remove();
            }
        }
    }

    /** A new item starts with an empty stock row in its stock unit. */
    private void addItem(Kind stock, Kind analysis, JsonObject item) {
        item = insert(stock, item);
        JsonObject row = new JsonObject();
        row.addProperty("itemId", num(item, "id"));
        row.add("itemName", item.get("itemName"));
        row.add("unit", item.get("stockUnit"));
        row.addProperty("cost", 0);
        row.addProperty("qty", 0);
        row.addProperty("amount", 0);
        row.add("categoryId", item.get("categoryId"));
        row.add("locationId", item.get("locationId"));
        insert(analysis, row);
    }

    private void removeItem(Kind stock, Kind analysis, Kind recipe, long id) {
        remove(stock, id);
        for (List<JsonObject> rows : new List[] { table(analysis.store), table(recipe.store) }) {
            for (Iterator<JsonObject> it = rows.iterator(); it.hasNext();) {
                if (num(it.next(), "itemId") == id) {
                    it.remove();
                }
            }
        }
    }

    /** The name of the category or location a row points at. */
    private JsonObject named(JsonObject row) {
        JsonObject copy = row.deepCopy();
        JsonObject category = find("inventoryCategory", "id", num(row, "categoryId"));
        JsonObject location = find("inventoryLocation", "id", num(row, "locationId"));
        copy.addProperty("category", category == null ? null : str(category, "name"));
        copy.addProperty("location", location == null ? null : str(location, "name"));
        return copy;
    }

    private List<JsonObject> items() {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject item : table("inventoryItem")) {
            rows.add(named(item));
        }
        return rows;
    }

    /** The dishes, each with its recipe lines. */
    private List<JsonObject> dishes() {
        List<JsonObject> dishes = new ArrayList<JsonObject>();
        for (JsonObject item : table("item")) {
            JsonObject dish = item.deepCopy();
            dish.add("recipes", array(recipes(num(item, "id"), 0)));
            dishes.add(dish);
        }
        return dishes;
    }

    private List<JsonObject> recipes(long dishId, int typeId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table("recipe")) {
            if (num(row, "dishId") == dishId && num(row, "typeId") == typeId) {
                rows.add(row);
            }
        }
        return rows;
    }

    private List<JsonObject> fetchModifiers() {
        List<JsonObject> modifiers = new ArrayList<JsonObject>();
        for (JsonObject group : table("modifierGroup")) {
            for (JsonObject modifier : list(group, "modifiers")) {
                JsonObject copy = modifier.deepCopy();
                copy.add("recipes", array(recipes(num(modifier, "id"), 1)));
                modifiers.add(copy);
            }
        }
        return modifiers;
    }

    /** The stock of every item, with its category and location names. */
    private List<JsonObject> analysis() {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table("inventoryAnalysis")) {
            rows.add(named(row));
        }
        return rows;
    }

    private JsonObject analysisDto(List<JsonObject> fields) {
        JsonObject dto = new JsonObject();
        dto.add("analysis", array(analysis()));
        dto.add("items", array(items()));
        if (fields != null) {
            dto.add("fields", array(fields));
        }
        return dto;
    }
}
