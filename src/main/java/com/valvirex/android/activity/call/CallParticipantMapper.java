/*
 * Converts a DepartmentsMumber contact entry into an AddMoreDataModel that is already marked as
 * selected, choosing fields by client type. Client type 0 takes the phone field and a strictly
 * parsed id. Every other type takes the number field and a lenient id parse. The two helper
 * methods repeat the same branch for callers that need only the dial number or only the id.
 */
package com.valvirex.android.activity.call;

import android.utils.DpUtils;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.AddMoreDataModel;

public class CallParticipantMapper {

  public static AddMoreDataModel toAddMoreDataModel(DepartmentsMumber departmentsMumber) {

    // A null entry yields null here, whereas getDialNumber and getDeviceId dereference their
    // argument without any check.
    if (departmentsMumber == null) return null;

    AddMoreDataModel adddataModel = new AddMoreDataModel();

    adddataModel.setSelected(true);
    // The raw client type is kept as the origin type, so it survives even when the branch below
    // rewrites the device type to 1.
    adddataModel.setOriginDeviceType(departmentsMumber.getClientType());

    // For type 0, Long.parseLong throws NumberFormatException on a non-numeric id. The else branch
    // gives DpUtils -1 as its default instead.
    if (departmentsMumber.getClientType() == 0) {
      adddataModel.setDeviceType(1);
      adddataModel.setRemoteUrl(departmentsMumber.getCallUri());
      adddataModel.setDialNumber(departmentsMumber.getPhone());
      adddataModel.setDeviceId(Long.parseLong(departmentsMumber.getId()));
      adddataModel.setDisplayName(departmentsMumber.getName());
      adddataModel.setPictureUrl(departmentsMumber.getAvatar());
    } else {
      adddataModel.setRemoteUrl(departmentsMumber.getCallUri());
      adddataModel.setDeviceType(departmentsMumber.getClientType());
      adddataModel.setDialNumber(departmentsMumber.getNumber());
      adddataModel.setDeviceId(DpUtils.parseLong(departmentsMumber.getId(), -1L));
      adddataModel.setDisplayName(departmentsMumber.getName());
      adddataModel.setPictureUrl(departmentsMumber.getAvatar());
    }
    return adddataModel;
  }

  /**
   * Mirrors the dial-number choice in toAddMoreDataModel, so the two must change together.
   */
  public static String getDialNumber(DepartmentsMumber departmentsMumber) {
    if (departmentsMumber.getClientType() == 0) {
      return departmentsMumber.getPhone();
    } else {
      return departmentsMumber.getNumber();
    }
  }

  /**
   * Mirrors the device-id choice in toAddMoreDataModel. Only the type-0 path can throw on a
   * malformed id.
   */
  public static Long getDeviceId(DepartmentsMumber departmentsMumber) {
    if (departmentsMumber.getClientType() == 0) {
      return Long.parseLong(departmentsMumber.getId());
    } else {
      return DpUtils.parseLong(departmentsMumber.getId(), -1L);
    }
  }

}
