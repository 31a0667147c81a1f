/*
 * Wraps the server's inventoryService endpoints as blocking calls that each return a fresh HashMap
 * describing the outcome. Every request method builds its URL from the inherited serverUrl plus an
 * .action path. It then sends either a bare GET or a POST whose body is a Gson-serialized HashMap
 * of named parameters, and tests the reply text with JsonUtils.contains for "{". On that path the
 * reply is parsed into a DTO or list under "serviceData" and "serviceStatus" is the string "1";
 * otherwise the reply text itself becomes the status. An IOException is printed, reported to ACRA
 * and yields an empty map, and no state is kept between calls.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAdjust;
import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.bean.InventoryCheck;
import com.dormevo.wnopos.bean.InventoryDTO;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.bean.InventoryPurchase;
import com.dormevo.wnopos.bean.InventoryReturn;
import com.dormevo.wnopos.bean.InventoryTransfer;
import com.dormevo.wnopos.bean.InventoryVendor;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * Inventory. WS client.
 *
 */
public final class InventoryService extends ServiceClientBase {

    /**
     * Hands the Context to ServiceClientBase. serverUrl and httpClient are used by every method
     * below but are not declared in this class, so they are inherited and must already be set up
     * before any request method runs.
     */
    public InventoryService(Context context) {
        super(context);
    }


    /**
     * Loads the full inventory with a GET that carries no body. On success serviceData holds one
     * InventoryDTO, parsed with a class literal, which is enough for Gson because the target is
     * not a generic type.
     */
    public final Map<String, Object> fetchInventory() {
        Map<String, Object> serviceMap = new HashMap<>();

        // The path is appended with no separator, so if serverUrl were "S" the URL would be
        // "SinventoryService/fetchInventoryDTO.action"; serverUrl must therefore already end with
        // the path separator. The same concatenation rule holds for every endpoint in this class.
        String url = serverUrl + "inventoryService/fetchInventoryDTO.action";
        try {

            // Only an IOException from this request is caught below. Gson's parse errors are
            // unchecked, so a malformed JSON reply is not handled here and propagates to the
            // caller.
            String serviceData = httpClient.get(url);
            // A reply that passes the JsonUtils check for "{" is treated as a JSON payload. Any
            // other reply, such as plain status or error text, is handed back verbatim as
            // serviceStatus.
            if (JsonUtils.contains(serviceData, "{")) {
                // Gson is created only on the JSON path, since this GET needs no serialized
                // request body.
                Gson gson = new Gson();
                InventoryDTO d = gson.fromJson(serviceData, InventoryDTO.class);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        d);
            } else {
                // Callers detect failure by a serviceStatus other than the string "1"; in this
                // branch serviceData is never put, so reading it yields null.
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            // After an IOException the map has no entries at all, because every put in the try
            // block comes after the request. Callers must therefore handle a missing serviceStatus
            // key as well as a non-"1" value; this holds for every method here.
            e.printStackTrace();
            // Reports the exception through ACRA's error reporter as a handled exception, so the
            // app keeps running and the caller still receives the map.
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Creates a category from a bare name. Unlike the update and delete calls for categories, its
     * reply is read as a list of Field rather than an analysis DTO.
     */
    public final Map<String, Object> addCategory(String name) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addCategory.action";
        try {

            Gson gson = new Gson();
            Map<String, String> params = new HashMap<>();
            // Example: addCategory("Dairy") posts {"name":"Dairy"}. With default Gson settings a
            // null value in the map is skipped, so addCategory(null) posts {}.
            params.put("name", name);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // The token's getType() supplies the Type Gson builds from the reply. It has to
                // describe List<Field>, or the assignment on the next line fails when elements are
                // later read as Field.
                Type t = new FieldListTypeToken(this).getType();
                List<Field> list = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Sends the edited Field under the key "category". The reply is read as a single
     * InventoryAnalysisDTO instead of the Field list that addCategory returns.
     */
    public final Map<String, Object> updateCategory(Field field) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/updateCategory.action";
        try {

            Gson gson = new Gson();
            Map<String, Field> params = new HashMap<>();
            // The key name is what the server reads for this endpoint; updateLocation sends the
            // same Field type under "location" instead.
            params.put("category", field);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // Each method uses its own token class, even where several end up as
                // InventoryAnalysisDTO. Changing the reply shape of one endpoint therefore touches
                // only that method's token.
                Type t = new InventoryAnalysisDtoToken(this).getType();
                InventoryAnalysisDTO dto = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        dto);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Deletes a category by numeric id and, like updateCategory, expects one InventoryAnalysisDTO
     * back as serviceData.
     */
    public final Map<String, Object> deleteCategory(long id) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteCategory.action";
        try {

            Gson gson = new Gson();
            Map<String, Long> params = new HashMap<>();
            // The long is autoboxed to Long and written by Gson as a JSON number, so
            // deleteCategory(7) posts {"id":7}.
            params.put("id", id);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisDtoToken2(this).getType();
                InventoryAnalysisDTO dto = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        dto);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Mirrors addCategory against the location endpoint. The body is {"name":...} and the reply is
     * read as List<Field>, but through FieldListToken instead of FieldListTypeToken.
     */
    public final Map<String, Object> addLocation(String name) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addLocation.action";
        try {

            Gson gson = new Gson();
            Map<String, String> params = new HashMap<>();
            params.put("name", name);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // If the location and category replies ever differ in shape, this token is the one
                // to change, independently of addCategory's.
                Type t = new FieldListToken(this).getType();
                List<Field> list = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Same request shape as updateCategory, with the Field under "location". The reply is read as
     * one InventoryAnalysisDTO through InventoryAnalysisDtoToken3.
     */
    public final Map<String, Object> updateLocation(Field field) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/updateLocation.action";
        try {

            Gson gson = new Gson();
            Map<String, Field> params = new HashMap<>();
            params.put("location", field);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisDtoToken3(this).getType();
                InventoryAnalysisDTO dto = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        dto);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Id-only delete for a location; a successful call leaves an InventoryAnalysisDTO in
     * serviceData, as the category delete does.
     */
    public final Map<String, Object> deleteLocation(long id) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteLocation.action";
        try {

            Gson gson = new Gson();
            Map<String, Long> params = new HashMap<>();
            params.put("id", id);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisDtoToken4(this).getType();
                InventoryAnalysisDTO dto = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        dto);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Adds many inventory items in one request; the whole list travels under "inventoryItemList"
     * and the reply is one InventoryAnalysisDTO.
     */
    public final Map<String, Object> addItemList(List<InventoryItem> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addItemList.action";
        try {

            Gson gson = new Gson();
            Map<String, List<InventoryItem>> params = new HashMap<>();
            // An empty list still posts {"inventoryItemList":[]}, while a null list is skipped by
            // default Gson, which leaves the body as {}.
            params.put("inventoryItemList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisDtoToken5(this).getType();
                InventoryAnalysisDTO dto = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        dto);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Single-item form of addItemList. The item goes under "inventoryItem", the same key
     * updateItem uses, so only the endpoint path tells an add from an update.
     */
    public final Map<String, Object> addItem(InventoryItem item) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addItem.action";
        try {

            Gson gson = new Gson();
            Map<String, InventoryItem> params = new HashMap<>();
            params.put("inventoryItem", item);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisDtoToken6(this).getType();
                InventoryAnalysisDTO dto = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        dto);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Posts the edited item under "inventoryItem"; the reply is read as InventoryAnalysisDTO
     * through its own token, InventoryAnalysisDtoToken7.
     */
    public final Map<String, Object> updateItem(InventoryItem item) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/updateItem.action";
        try {

            Gson gson = new Gson();
            Map<String, InventoryItem> params = new HashMap<>();
            params.put("inventoryItem", item);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisDtoToken7(this).getType();
                InventoryAnalysisDTO dto = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        dto);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Deletes an item by id. Its reply goes through InventoryAnalysisTypeToken, a token named
     * differently from the Dto tokens above, but it is still assigned to InventoryAnalysisDTO.
     */
    public final Map<String, Object> deleteItem(long id) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteItem.action";
        try {

            Gson gson = new Gson();
            Map<String, Long> params = new HashMap<>();
            params.put("id", id);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisTypeToken(this).getType();
                InventoryAnalysisDTO dto = gson.fromJson(serviceData, t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        dto);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Each of the three vendor writes (add, update, delete) gets a vendor list back instead of an
     * analysis DTO, so serviceData here is a List<InventoryVendor>.
     */
    public final Map<String, Object> addVendor(InventoryVendor vendor) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addVendor.action";
        try {

            Gson gson = new Gson();
            Map<String, InventoryVendor> params = new HashMap<>();
            // The whole InventoryVendor object is serialized under "vendor"; updateVendor sends
            // under the same key, so only the endpoint path separates the two.
            params.put("vendor", vendor);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // The token must describe List<InventoryVendor> to match the declared variable;
                // each vendor method carries its own numbered token class.
                Type t = new InventoryVendorListTypeToken(this).getType();
                List<InventoryVendor> list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Same body as addVendor against the update endpoint; serviceData is again the vendor list
     * parsed through InventoryVendorListTypeToken2.
     */
    public final Map<String, Object> updateVendor(InventoryVendor vendor) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/updateVendor.action";
        try {

            Gson gson = new Gson();
            Map<String, InventoryVendor> params = new HashMap<>();
            params.put("vendor", vendor);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryVendorListTypeToken2(this).getType();
                List<InventoryVendor> list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Deletes a vendor by id, posting {"id":n}, and on success returns the vendor list in
     * serviceData, like the other vendor calls.
     */
    public final Map<String, Object> deleteVendor(long id) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteVendor.action";
        try {

            Gson gson = new Gson();
            Map<String, Long> params = new HashMap<>();
            params.put("id", id);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryVendorListTypeToken3(this).getType();
                List<InventoryVendor> list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Posts a purchase header and its line items in one body. Map<String, Object> lets the two
     * values of different types share the same params map.
     */
    public final Map<String, Object> addPurchase(InventoryPurchase purchase, List<InventoryOperationItem> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addPurchase.action";
        try {

            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("inventoryPurchase", purchase);
            // The lines go under "purchaseItemList", whereas addReturn, addAdjust, addCheck and
            // addTransfer send theirs under "operationItemList"; the key has to match what this
            // endpoint reads.
            params.put("purchaseItemList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisListTypeToken(this).getType();
                // This is a raw List, so its element type comes only from
                // InventoryAnalysisListTypeToken. Callers must cast each element to whatever that
                // token declares.
                List list1 = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list1);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Bulk delete that returns no payload. Success is only serviceStatus "1"; the JSON reply is
     * checked for "{" but neither parsed nor kept.
     */
    public final Map<String, Object> deletePurchaseList(List<InventoryPurchase> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deletePurchaseList.action";
        try {

            Gson gson = new Gson();
            Map<String, List<InventoryPurchase>> params = new HashMap<>();
            // The list is sent whole under "inventoryPurchaseList", so Gson serializes each
            // purchase object completely, not just its id.
            params.put("inventoryPurchaseList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                serviceMap.put("serviceStatus",
                        "1");
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Single-id counterpart of deletePurchaseList. The reply is only checked, never parsed, so
     * serviceData is never set on any path.
     */
    public final Map<String, Object> deletePurchase(long id) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deletePurchase.action";
        try {

            // Gson is still needed here to serialize the {"id":...} body, even though the reply is
            // not parsed.
            Gson gson = new Gson();
            Map<String, Long> params = new HashMap<>();
            params.put("id", id);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                serviceMap.put("serviceStatus",
                        "1");
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Queries purchases between two dates given as strings. They are passed through unchanged, so
     * they must already be in the form the server parses.
     */
    public final Map<String, Object> fetchPurchase(String from, String to) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchPurchase.action";
        try {

            Gson gson = new Gson();
            Map<String, String> params = new HashMap<>();
            // Example: fetchPurchase("A", "B") posts an object with fromDate "A" and toDate "B".
            // HashMap gives the keys no fixed order, which a JSON object does not need.
            params.put("fromDate", from);
            params.put("toDate", to);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // On success serviceData is a List<InventoryPurchase>, built through
                // InventoryPurchaseListTypeToken.
                Type t = new InventoryPurchaseListTypeToken(this).getType();
                List<InventoryPurchase> list = gson.fromJson(serviceData,
                        t);

                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Bulk delete of returns under "inventoryReturnList"; like the other list deletes, it yields
     * only a status and no serviceData.
     */
    public final Map<String, Object> deleteReturnList(List<InventoryReturn> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteReturnList.action";
        try {

            Gson gson = new Gson();
            Map<String, List<InventoryReturn>> params = new HashMap<>();
            params.put("inventoryReturnList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                serviceMap.put("serviceStatus",
                        "1");
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Bulk delete of stock checks under "inventoryCheckList". A JSON reply maps to status "1" and
     * the reply content is dropped.
     */
    public final Map<String, Object> deleteCheckList(List<InventoryCheck> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteCheckList.action";
        try {

            Gson gson = new Gson();
            Map<String, List<InventoryCheck>> params = new HashMap<>();
            params.put("inventoryCheckList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                serviceMap.put("serviceStatus",
                        "1");
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Bulk delete of adjustments under "inventoryAdjustList"; it has the same status-only result
     * as the purchase, return and check list deletes.
     */
    public final Map<String, Object> deleteAdjustList(List<InventoryAdjust> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteAdjustList.action";
        try {

            Gson gson = new Gson();
            Map<String, List<InventoryAdjust>> params = new HashMap<>();
            params.put("inventoryAdjustList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                serviceMap.put("serviceStatus",
                        "1");
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Deletes one return by id, posting {"id":n}; the only result is the status string.
     */
    public final Map<String, Object> deleteReturn(long id) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteReturn.action";
        try {

            Gson gson = new Gson();
            Map<String, Long> params = new HashMap<>();
            params.put("id", id);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                serviceMap.put("serviceStatus",
                        "1");
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Deletes one check by id; serviceData is never filled, so callers should read only
     * serviceStatus.
     */
    public final Map<String, Object> deleteCheck(long id) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteCheck.action";
        try {

            Gson gson = new Gson();
            Map<String, Long> params = new HashMap<>();
            params.put("id", id);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                serviceMap.put("serviceStatus",
                        "1");
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Deletes one adjustment by id, using the same status-only handling as the other single-id
     * deletes above.
     */
    public final Map<String, Object> deleteAdjust(long id) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/deleteAdjust.action";
        try {

            Gson gson = new Gson();
            Map<String, Long> params = new HashMap<>();
            params.put("id", id);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                serviceMap.put("serviceStatus",
                        "1");
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }


    /**
     * Fetches the lines of one operation record, chosen by a long id and an int type. No values
     * for type are defined in this class; the caller supplies them.
     */
    public final Map<String, Object> fetchOperationItem(long id, int type) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchOperationItem.action";
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            // Both values are boxed (Long and Integer) in the Object-valued map, so
            // fetchOperationItem(3, 1) posts id 3 and operationType 1 as JSON numbers.
            params.put("id", id);
            params.put("operationType", type);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // On success serviceData is a List<InventoryOperationItem>; fetchTransferItem
                // reads its reply through this same token class.
                Type t = new InventoryOperationItemListTypeToken(this).getType();
                List<InventoryOperationItem> list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Date-range query for returns, with the same fromDate/toDate body as fetchPurchase; the reply
     * becomes a List<InventoryReturn>.
     */
    public final Map<String, Object> fetchReturn(String from, String to) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchReturn.action";
        try {

            Gson gson = new Gson();
            Map<String, String> params = new HashMap<>();
            params.put("fromDate", from);
            params.put("toDate", to);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryReturnListTypeToken(this).getType();
                List<InventoryReturn> list = gson.fromJson(serviceData,
                        t);

                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Posts a return header under "inventoryReturn" with its lines under "operationItemList". The
     * reply is kept as a raw List whose element type comes only from InventoryAnalysisListToken.
     */
    public final Map<String, Object> addReturn(InventoryReturn inventoryReturn, List<InventoryOperationItem> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addReturn.action";
        try {

            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("inventoryReturn", inventoryReturn);
            params.put("operationItemList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisListToken(this).getType();
                List list1 = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list1);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Date-range query for adjustments; serviceData becomes a List<InventoryAdjust> through
     * InventoryAdjustListToken.
     */
    public final Map<String, Object> fetchAdjust(String from, String to) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchAdjust.action";
        try {

            Gson gson = new Gson();
            Map<String, String> params = new HashMap<>();
            params.put("fromDate", from);
            params.put("toDate", to);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAdjustListToken(this).getType();
                List<InventoryAdjust> list = gson.fromJson(serviceData,
                        t);

                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Date-range query for stock checks; serviceData becomes a List<InventoryCheck> through
     * InventoryCheckListToken.
     */
    public final Map<String, Object> fetchCheck(String from, String to) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchCheck.action";
        try {

            Gson gson = new Gson();
            Map<String, String> params = new HashMap<>();
            params.put("fromDate", from);
            params.put("toDate", to);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryCheckListToken(this).getType();
                List<InventoryCheck> list = gson.fromJson(serviceData,
                        t);

                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Posts an adjustment header under "inventoryAdjust" and its lines under "operationItemList".
     * The raw-List reply is parsed through InventoryAnalysisListToken2.
     */
    public final Map<String, Object> addAdjust(InventoryAdjust adjust, List<InventoryOperationItem> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addAdjust.action";
        try {

            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("inventoryAdjust", adjust);
            params.put("operationItemList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisListToken2(this).getType();
                List list1 = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list1);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Posts a check header under "inventoryCheck" with lines under "operationItemList". The
     * raw-List reply is parsed through InventoryAnalysisListToken3.
     */
    public final Map<String, Object> addCheck(InventoryCheck check, List<InventoryOperationItem> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addCheck.action";
        try {

            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("inventoryCheck", check);
            params.put("operationItemList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryAnalysisListToken3(this).getType();
                List list1 = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list1);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Plain GET with no parameters; on success serviceData is a List<InventoryOperationItem> built
     * through InventoryOperationItemListToken.
     */
    public final Map<String, Object> fetchCheckItem() {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchCheckItem.action";
        try {
            Gson gson = new Gson();

            String serviceData = httpClient.get(url);
            if (JsonUtils.contains(serviceData, "{")) {
                // Prints the raw reply to standard output, and the line after prints the parsed
                // list; on Android standard output ends up in the system log. Both happen on every
                // successful call.
                System.out.println(serviceData);
                Type t = new InventoryOperationItemListToken(this).getType();
                List<InventoryOperationItem> list = gson.fromJson(serviceData,
                        t);
                System.out.println(list);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * GET without parameters whose reply is kept as a raw List; the element type is set only by
     * ItemListToken, so callers cast the elements themselves.
     */
    public final Map<String, Object> fetchDish() {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchDish.action";
        try {
            Gson gson = new Gson();

            String serviceData = httpClient.get(url);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new ItemListToken(this).getType();
                List list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Modifier counterpart of fetchDish: the same GET pattern, with the raw-List reply parsed
     * through ModifierListToken.
     */
    public final Map<String, Object> fetchDishModifier() {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchDishModifier.action";
        try {
            Gson gson = new Gson();

            String serviceData = httpClient.get(url);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new ModifierListToken(this).getType();
                List list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Takes an int id, unlike the long ids elsewhere in this class, and sends the second value
     * under "type" rather than "operationType". The reply becomes a List<InventoryDishRecipe>.
     */
    public final Map<String, Object> fetchItemRecipe(int id, int type) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchItemRecipe.action";
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            // Example: fetchItemRecipe(5, 2) posts id 5 and type 2 as JSON numbers in one object.
            params.put("id", id);
            params.put("type", type);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new InventoryDishRecipeListToken(this).getType();
                List<InventoryDishRecipe> list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Item and modifier recipe calls come in pairs that both send the recipe under "itemRecipe".
     * Only the endpoint path and the reply token (ItemListToken2 here) differ.
     */
    public final Map<String, Object> addItemRecipe(InventoryDishRecipe itemRecipe) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addItemRecipe.action";
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("itemRecipe", itemRecipe);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // The reply is stored as a raw List; ItemListToken2 alone decides what its
                // elements are.
                Type t = new ItemListToken2(this).getType();
                List list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);

            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Modifier counterpart of addItemRecipe. It sends the same "itemRecipe" key, and its raw-List
     * reply is parsed through ModifierListToken2.
     */
    public final Map<String, Object> addModifierRecipe(InventoryDishRecipe itemRecipe) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addModifierRecipe.action";
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("itemRecipe", itemRecipe);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new ModifierListToken2(this).getType();
                List list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);

            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }


    /**
     * Updates an item recipe from the whole InventoryDishRecipe object; the reply is a raw List
     * parsed through ItemListToken3.
     */
    public final Map<String, Object> updateItemRecipe(InventoryDishRecipe itemRecipe) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/updateItemRecipe.action";
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("itemRecipe", itemRecipe);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new ItemListToken3(this).getType();
                List list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Updates a modifier recipe with the same body as updateItemRecipe; the reply is a raw List
     * parsed through ModifierListToken3.
     */
    public final Map<String, Object> updateModifierRecipe(InventoryDishRecipe itemRecipe) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/updateModifierRecipe.action";
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("itemRecipe", itemRecipe);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new ModifierListToken3(this).getType();
                List list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Deletes an item recipe by sending the full recipe object, not just an id. The reply is a raw
     * List parsed through ItemListToken4.
     */
    public final Map<String, Object> deleteItemRecipe(InventoryDishRecipe itemRecipe) {
        Map<String, Object> serviceMap = new HashMap<>();
        String url = serverUrl + "inventoryService/deleteItemRecipe.action";
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("itemRecipe", itemRecipe);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new ItemListToken4(this).getType();
                List list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Modifier counterpart of deleteItemRecipe: the full recipe goes under "itemRecipe", and the
     * raw-List reply is parsed through ModifierListToken4.
     */
    public final Map<String, Object> deleteModifierRecipe(InventoryDishRecipe itemRecipe) {
        Map<String, Object> serviceMap = new HashMap<>();
        String url = serverUrl + "inventoryService/deleteModifierRecipe.action";
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("itemRecipe", itemRecipe);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                Type t = new ModifierListToken4(this).getType();
                List list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * Same date-range body as fetchPurchase. The reply is parsed as List<InventoryTransfer>.
     */
    public final Map<String, Object> fetchTransfer(String from, String to) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchTransfer.action";
        try {

            Gson gson = new Gson();
            Map<String, String> params = new HashMap<>();
            params.put("fromDate", from);
            params.put("toDate", to);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // Uses the same token class as addTransfer, so both calls hand the caller the same
                // List<InventoryTransfer> shape.
                Type t = new InventoryTransferListToken(this).getType();
                List<InventoryTransfer> list = gson.fromJson(serviceData,
                        t);

                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * The transfer header goes under "inventoryTransfer" and its lines under "operationItemList".
     */
    public final Map<String, Object> addTransfer(InventoryTransfer transfer, List<InventoryOperationItem> list) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/addTransfer.action";
        try {

            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            // Both values share an Object-valued map; a null transfer or list is skipped by
            // default Gson, so the body would lack that key.
            params.put("inventoryTransfer", transfer);
            params.put("operationItemList", list);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // The reply is read as a typed transfer list. addPurchase, addReturn, addAdjust
                // and addCheck instead parse theirs through analysis-list tokens into raw Lists.
                Type t = new InventoryTransferListToken(this).getType();
                List<InventoryTransfer> list1 = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list1);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

    /**
     * The lines of one transfer, found by its number. The reply is parsed as
     * List<InventoryOperationItem>.
     */
    public final Map<String, Object> fetchTransferItem(String transferNumber) {
        Map<String, Object> serviceMap = new HashMap<>();

        String url = serverUrl + "inventoryService/fetchTransferItem.action";
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            // The key is "transferNumber" and the value is sent as a JSON string. With default
            // Gson a null number is skipped, so the body becomes {}.
            params.put("transferNumber", transferNumber);
            String requestData = gson.toJson(params);

            String serviceData = httpClient.post(url, requestData);
            if (JsonUtils.contains(serviceData, "{")) {
                // Shares InventoryOperationItemListTypeToken with fetchOperationItem, so transfer
                // lines arrive as the same element type as other operation lines.
                Type t = new InventoryOperationItemListTypeToken(this).getType();
                List<InventoryOperationItem> list = gson.fromJson(serviceData,
                        t);
                serviceMap.put("serviceStatus",
                        "1");
                serviceMap.put("serviceData",
                        list);
            } else {
                serviceMap.put("serviceStatus", serviceData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceMap;
    }

}
