package com.valvirex.android.utils;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * The Class CompareUtil. 对比实体类是否相等
 *
 */
public class CompareUtil {
	
	/**
	 * 对比实体类是否相等.
	 *
	 * @param obj1 the obj1
	 * @param obj2 the obj2
	 *
	 * @return true, if successful
	 */
	@SuppressWarnings("rawtypes")
	public static boolean equals(Object obj1, Object obj2)
	{
		// Unless both references are the same, both must be non-null or a NullPointerException is
		// thrown.
		if (obj1 == obj2) {// 如果对象引用相同，他们一定相等
			return true;
		}
		
		//检查类型是否相同
		Class class1 = obj1.getClass();
		Class class2 = obj2.getClass();
		
		// Classes are matched by name, not by Class object.
		if (!class1.getName().equals(class2.getName())){
			return false;
		}
		
		Method[] methods = class1.getMethods();
		for (int i = 0; i < methods.length; i++) {
			
			Method method = methods[i];
			
			// Only public getters returning String, int, long, boolean, their boxed types or an enum
			// are compared; all other getters are ignored.
			if (!method.getName().startsWith("get")) {
				continue;
			}
			
			// A null String value or a failing getter makes the objects count as unequal.
			try {
			
				Object value1 = method.invoke(obj1);
				Object value2 = method.invoke(obj2);
	
				String type = method.getReturnType().toString();
				
				if (type.endsWith("String") ) {
				
					if (! ((String) value1).equals((String) value2))
						return false;
				
				} else if (type.endsWith("int")  ||  type.endsWith("Integer")) {
				
					if (!Objects.equals((Integer) value1, (Integer) value2)) {
						return false;
					}
					
				} else if (type.endsWith("long")  ||  type.endsWith("Long")){
					
					if (!Objects.equals((Long) value1, (Long) value2)) {
						return false;
					}				
				
				} else if (type.endsWith("boolean")  ||  type.endsWith("Boolean")) {
					
					if ((Boolean) value1 != (Boolean) value2){
						return false;
					}
				
				} else if (method.getReturnType().isEnum()) {
					
					if ((Enum) value1 != (Enum) value2){
						return false;
					}
				}
			} catch (final Exception e) {
				// 取值或比较失败视为不相等
				return false;
			}
		}
		
		return true;
	}
}
