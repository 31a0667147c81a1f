/*
 * Captures the generic List<RolePermission> type for Gson, the same type as
 * RolePermissionListTypeA.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.RolePermission;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class RolePermissionListTypeB
  extends TypeToken<List<RolePermission>>
{}
