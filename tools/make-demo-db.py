#!/usr/bin/env python3
"""Builds the two demo restaurant databases the Database screen restores (R.raw.sample1_en and
R.raw.sushi_tw) as plain SQLite files with the schema of DatabaseHelper.java.

The CREATE TABLE statements, the version and the version table's name are read from
src/main/java/com/dormevo/wnopos/database/DatabaseHelper.java, so the files follow that class.
Dates and times use the app's formats ("yyyy-MM-dd", "HH:mm").
Usage: make-demo-db.py   (writes src/main/res/raw/sample1_en.db and sushi_tw.db)"""
import os, re, sqlite3

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
helper = open(os.path.join(root, "src/main/java/com/dormevo/wnopos/database/DatabaseHelper.java"),
              encoding="utf-8").read()
version = int(re.search(r"DATABASE_VERSION\s*=\s*(\d+)", helper).group(1))
version_table = re.search(r'VERSION_TABLE\s*=\s*"(\w+)"', helper).group(1)
names = re.search(r"TABLE_NAMES\s*=\s*\{(.*?)\}", open(os.path.join(
    root, "src/main/java/com/dormevo/wnopos/database/DatabaseManager.java"), encoding="utf-8").read(), re.S)
table_names = re.findall(r'"(\w+)"', names.group(1))
body = re.search(r"CREATE_TABLES\s*=\s*\{(.*?)\n\s*\};", helper, re.S).group(1)
body = re.sub(r"//[^\n]*", "", body).replace("VERSION_TABLE", '"%s"' % version_table)
create_tables, parts = [], []
for literal, comma in re.findall(r'"((?:[^"\\]|\\.)*)"|(,)', body):
    if comma:
        create_tables.append("".join(parts))
        parts = []
    else:
        parts.append(literal)
if "".join(parts).strip():
    create_tables.append("".join(parts))


def build(path, d):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("create table android_metadata (locale TEXT)")
    db.execute("insert into android_metadata values (?)", (d["locale"],))
    for sql in create_tables:
        db.execute(sql)
    for name in table_names:
        db.execute("insert into %s (tableName, tableVersion) values (?, 0)" % version_table, (name,))

    c = d["company"]
    db.execute("insert into rest_company (id, name, email, taxNumber, currency, currencySign, currencyPosition,"
               " decimalPlace, tax1, tax1Name, tax2, tax2Name, tax3, tax3Name, itemPriceIncludeTax,"
               " discountAfterTax, serviceAfterTax, deliveryAfterTax, serviceFeeIdDineIn, serviceFeeIdTakeOut,"
               " serviceFeeIdBarTab, serviceFeeIdDelivery, includeServiceFeeDineIn, includeServiceFeeTakeOut,"
               " includeServiceFeeBarTab, includeServiceFeeDelivery, timeIn, timeOut)"
               " values (1, ?, ?, ?, ?, ?, 0, ?, ?, ?, 0, '', 0, '', ?, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, ?, ?)",
               (c["name"], c["email"], c["taxNumber"], c["currency"], c["sign"], c["decimalPlace"], c["tax"],
                c["taxName"], c["priceIncludeTax"], "10:00", "22:00"))
    db.execute("insert into rest_currency (id, code, description, sign, use) values (1, ?, ?, ?, 1)",
               (c["currency"], c["currencyName"], c["sign"]))
    db.execute("insert into rest_service_fee (id, name, amount, percentage) values (1, ?, 10, 1)", (d["serviceFee"],))
    for i, (reason, percentage, amount) in enumerate(d["discounts"], 1):
        db.execute("insert into rest_discount (id, reason, isPercentage, amount) values (?, ?, ?, ?)",
                   (i, reason, percentage, amount))
    for i, (name, kind, default) in enumerate(d["paymentMethods"], 1):
        db.execute("insert into rest_payment_method (id, name, type, rounding, roundType, openDrawer, beDefault,"
                   " enable) values (?, ?, ?, 0, 0, ?, ?, 1)", (i, name, kind, 1 if kind == 0 else 0, default))
    for i, (account, password, role) in enumerate(d["users"], 1):
        db.execute("insert into rest_user (id, account, password, role, enable) values (?, ?, ?, ?, 1)",
                   (i, account, password, role))
    db.execute("insert into rest_printer (id, printerName, printerType, printType, model, ip, port, paperWidth,"
               " printNum, enable, openDrawer) values (1, ?, 0, 0, '', '127.0.0.1', 9100, 80, 1, 1, 1)",
               (d["printer"],))
    for i, name in enumerate(d["voidReasons"], 1):
        db.execute("insert into rest_note (id, name, type) values (?, ?, 1)", (i, name))
    for group_id, (group, notes) in enumerate(d["kitchenNotes"], 1):
        db.execute("insert into rest_kitchen_note_group (id, name) values (?, ?)", (group_id, group))
        for note in notes:
            db.execute("insert into rest_kitchen_note (groupId, name) values (?, ?)", (group_id, note))

    table_id = 0
    for group_id, (group, tables) in enumerate(d["tables"], 1):
        db.execute("insert into rest_table_group (tableGroupId, name, receiptPrinterId) values (?, ?, 1)",
                   (group_id, group))
        for sequence, name in enumerate(tables):
            table_id += 1
            db.execute("insert into rest_table (id, name, tableGroupId, sequence, isOpen) values (?, ?, ?, ?, 0)",
                       (table_id, name, group_id, sequence))

    for group_id, (group, modifiers) in enumerate(d["modifierGroups"], 1):
        db.execute("insert into rest_modifier_group (id, name, sequence) values (?, ?, ?)", (group_id, group, group_id))
        for sequence, (name, price) in enumerate(modifiers):
            db.execute("insert into rest_modifier (groupId, name, price, cost, type, sequence)"
                       " values (?, ?, ?, 0, 1, ?)", (group_id, name, price, sequence))

    item_id = 0
    for category_id, (category, color, items) in enumerate(d["menu"], 1):
        db.execute("insert into rest_category (id, name, backgroundColor, fontColor, sequence, enable)"
                   " values (?, ?, ?, '#FFFFFF', ?, 1)", (category_id, category, color, category_id))
        for sequence, (name, price, modifier_groups, note_groups) in enumerate(items):
            item_id += 1
            db.execute("insert into rest_item (id, name, kitchenItemName, categoryid, price, takeOutPrice, cost,"
                       " qty, modifierGroupIds, kitchenNoteGroupIds, printerId, tax1Id, sequence, background,"
                       " fontColor, enable) values (?, ?, ?, ?, ?, ?, ?, 0, ?, ?, '1', 1, ?, ?, '#FFFFFF', 1)",
                       (item_id, name, name, category_id, price, price, round(price * 0.35, 2), modifier_groups,
                        note_groups, sequence, color))
    db.commit()
    db.execute("pragma user_version = %d" % version)
    db.close()


sample = {
    "locale": "en_US",
    "company": {"name": "Corner Bistro", "email": "hello@cornerbistro.example", "taxNumber": "12-3456789",
                "currency": "USD", "currencyName": "US Dollar", "sign": "$", "decimalPlace": 2, "tax": 7,
                "taxName": "Tax", "priceIncludeTax": 0},
    "serviceFee": "Service charge",
    "discounts": [("Staff meal", 1, 50), ("Happy hour", 1, 10), ("Coupon", 0, 5)],
    "paymentMethods": [("Cash", 0, 1), ("Credit card", 1, 0), ("Gift card", 2, 0)],
    "users": [("Manager", "123456", 1), ("Waiter", "234567", 2), ("Cashier", "345678", 3),
              ("Delivery man", "456789", 4)],
    "printer": "Receipt printer",
    "voidReasons": ["Customer changed mind", "Wrong order", "Too long to serve"],
    "kitchenNotes": [("Cooking", ["Rare", "Medium", "Well done"]), ("Taste", ["Less salt", "Spicy", "No onion"])],
    "tables": [("Main room", ["T1", "T2", "T3", "T4", "T5", "T6"]), ("Patio", ["P1", "P2", "P3"])],
    "modifierGroups": [("Sides", [("Fries", 3), ("Salad", 3), ("Rice", 2)]),
                       ("Extras", [("Extra cheese", 1.5), ("Bacon", 2), ("Avocado", 2)])],
    "menu": [
        ("Starters", "#E57373", [("Garlic bread", 5, "", ""), ("Caesar salad", 8, "2", "2"),
                                 ("Tomato soup", 6, "", "2")]),
        ("Mains", "#64B5F6", [("Cheeseburger", 12, "1,2", "1"), ("Grilled salmon", 18, "1", "2"),
                              ("Ribeye steak", 24, "1", "1"), ("Margherita pizza", 14, "2", "2")]),
        ("Desserts", "#FFB74D", [("Chocolate cake", 7, "", ""), ("Ice cream", 5, "", "")]),
        ("Drinks", "#81C784", [("Coffee", 3, "", ""), ("Lemonade", 4, "", ""), ("Beer", 6, "", ""),
                               ("House wine", 8, "", "")]),
    ],
}

sushi = {
    "locale": "zh_TW",
    "company": {"name": "小町壽司", "email": "service@komachi.example", "taxNumber": "12345678",
                "currency": "TWD", "currencyName": "新臺幣", "sign": "NT$", "decimalPlace": 0, "tax": 5,
                "taxName": "營業稅", "priceIncludeTax": 1},
    "serviceFee": "服務費",
    "discounts": [("員工餐", 1, 50), ("會員折扣", 1, 10), ("折價券", 0, 50)],
    "paymentMethods": [("現金", 0, 1), ("信用卡", 1, 0), ("悠遊卡", 2, 0)],
    "users": [("店長", "123456", 1), ("服務生", "234567", 2), ("收銀員", "345678", 3), ("外送員", "456789", 4)],
    "printer": "收據印表機",
    "voidReasons": ["客人取消", "點錯餐", "出餐太慢"],
    "kitchenNotes": [("口味", ["少冰", "去芥末", "加辣"]), ("份量", ["飯少", "飯多"])],
    "tables": [("吧台", ["吧台1", "吧台2", "吧台3", "吧台4"]), ("和室", ["A1", "A2", "A3", "A4"])],
    "modifierGroups": [("加點", [("加鮭魚卵", 60), ("加海膽", 120)]), ("飲料升級", [("熱綠茶", 0), ("冰麥茶", 0)])],
    "menu": [
        ("握壽司", "#E57373", [("鮭魚握壽司", 80, "1", "1"), ("鮪魚握壽司", 90, "1", "1"),
                              ("鰻魚握壽司", 100, "1", "1"), ("甜蝦握壽司", 90, "1", "1")]),
        ("生魚片", "#64B5F6", [("綜合生魚片", 380, "", "1"), ("鮭魚生魚片", 280, "", "1")]),
        ("捲壽司", "#FFB74D", [("加州捲", 160, "", "2"), ("鐵火捲", 140, "", "2")]),
        ("定食", "#81C784", [("鮭魚親子丼", 320, "2", "2"), ("炸豬排定食", 280, "2", "2")]),
        ("飲品", "#BA68C8", [("綠茶", 40, "", ""), ("生啤酒", 120, "", ""), ("清酒", 220, "", "")]),
    ],
}

out = os.path.join(root, "src/main/res/raw")
os.makedirs(out, exist_ok=True)
build(os.path.join(out, "sample1_en.db"), sample)
build(os.path.join(out, "sushi_tw.db"), sushi)
