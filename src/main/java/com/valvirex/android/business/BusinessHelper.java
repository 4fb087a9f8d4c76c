package com.valvirex.android.business;

import com.valvirex.android.data.UpdateContactData;
import com.valvirex.android.db.po.ContactNumber;
import com.valvirex.android.db.po.Department;
import com.valvirex.android.db.po.GroupDepart;

import java.util.List;

/**
 * Turns the entries of an incremental contact update into the rows of the contact tables, each
 * stamped with the version of the update.
 */
public final class BusinessHelper {

    private BusinessHelper() {
    }

    /**
     * The row is keyed like the full contact sync: member id, department id and client type joined
     * as text, with the member's first department. A member in no department gets department 0.
     */
    public static ContactNumber toContactNumber(int version,
            UpdateContactData.DataBean.IncMemberBean.ChangeResultBean bean) {
        List<Long> departmentIds = bean.getDepartmentIds();
        long departmentId = departmentIds == null || departmentIds.isEmpty() ? 0 : departmentIds.get(0);
        ContactNumber number = new ContactNumber();
        number.setMemberId(String.valueOf(bean.getId()));
        number.setId(bean.getId() + "" + departmentId + bean.getClientType());
        number.setDepartmentId((int) departmentId);
        number.setName(bean.getName());
        number.setNamePinyin(bean.getNamePinyin());
        // The part after the first ';' of the pinyin is the initials, e.g. "zhang san;zs" gives "zs".
        String[] pinyin = bean.getNamePinyin() == null ? new String[0] : bean.getNamePinyin().split(";");
        number.setNamePinyinFl(pinyin.length > 1 ? pinyin[1] : "");
        number.setPhone(bean.getPhone());
        number.setType(bean.getType());
        number.setAvatar(bean.getAvatar());
        number.setEmail(bean.getEmail());
        number.setNumber(bean.getNumber());
        number.setVersion(version);
        number.setClientType(bean.getClientType());
        // Any non-zero client type is a device.
        number.setIsDevice(bean.getClientType() != 0 ? 1 : 0);
        number.setCallUri(bean.getCallUri());
        number.setcCode(bean.getcCode());
        number.setPosition(bean.getPosition());
        number.setHide(bean.getHide());
        number.setCallNum(bean.getCallNum());
        number.setExpirationTime(bean.getExpirationTime());
        return number;
    }

    public static GroupDepart toGroupDepart(int version,
            UpdateContactData.DataBean.IncGroupBean.AddResultsBeanX bean) {
        GroupDepart group = new GroupDepart();
        group.setId(bean.getId());
        group.setName(bean.getName());
        group.setCallable(bean.isCallable());
        group.setVisible(bean.isVisible());
        group.setVersion(version);
        return group;
    }

    public static Department toDepartment(int version,
            UpdateContactData.DataBean.IncDepartmentBean.AddResultsBean bean) {
        Department department = new Department();
        department.setId(bean.getId());
        department.setName(bean.getName());
        department.setLevel(bean.getLevel());
        department.setPid(bean.getPid());
        department.setOrderId(bean.getOrder());
        department.setVersion(version);
        return department;
    }
}
