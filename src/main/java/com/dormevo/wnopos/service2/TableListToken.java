package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Table;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type for a list of tables.
final class TableListToken extends TypeToken<List<Table>> {
}
