/*
 * Builds a department tree from a flat list by linking each department whose pid equals a parent's
 * id, and looks up a contact or a department with a linear scan that returns null when nothing
 * matches. findDepartChildren changes the departments passed to it: it appends each child to its
 * parent's child list and sets each child's has-children flag.
 */
package com.valvirex.android.utils;

import com.valvirex.android.db.po.ContactNumber;
import com.valvirex.android.db.po.Department;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeUtil {

    /**
     * memberId must be non-null, since equals is called on it.
     */
    public static ContactNumber findContactMember(String memberId,List<ContactNumber> list) {
        for(ContactNumber contactNumber : list) {
            if(memberId.equals(contactNumber.getMemberId())) {
                return contactNumber;
            }
        }
        return null;
    }

    public static List<Department> findDepartChildren(Department department,List<Department> list) {
        List<Department> childrenList = new ArrayList<>();
        for(Department depart : list) {
            if(depart.getPid() == department.getId()){
                department.getChildList().add(depart);
                childrenList.add(depart);
            }
        }

        // Recursion searches only departments not placed as direct children at this level, so the
        // list shrinks as the tree deepens; subtract removes one equal occurrence for each child.
        List<Department> depList = (List<Department>) CollectionUtils.subtract(list, childrenList);
        for (Department child : childrenList) {
            List<Department> childDepList = findDepartChildren(child, depList);
            // A child's flag is true exactly when the recursive search found at least one
            // department under it.
            if (childDepList != null&&childDepList.size()>=1) {
                child.setHasChrilden(true);
            }else{
                child.setHasChrilden(false);
            }
        }
        return childrenList;

    }

    public static Department findDepartment(int departId,List<Department> list) {
        for(Department depart : list) {
            if(departId == depart.getId()){
                return depart;
            }
        }
        return null;
    }
}
