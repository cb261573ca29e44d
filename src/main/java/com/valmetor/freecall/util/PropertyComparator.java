/*
 * Compares two objects by calling a no-argument method named propertyName on each through
 * reflection, then comparing the results as strings. A sortOrder of "desc" swaps the operands to
 * reverse the order; any other value, including null, sorts ascending.
 */
package com.valmetor.freecall.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

class PropertyComparator implements Comparator {
    private final String propertyName;
    private final String sortOrder;

    /**
     * 比较方类的构造函数
     *
     * @param propertyName 属性名称
     * @param sortOrder    desc的时候是降序，否则是升序
     */
    PropertyComparator(String propertyName, String sortOrder) {
        this.propertyName = propertyName;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int ret = 0;
        try {
            // getMethod finds only public methods, so propertyName must name one, such as a
            // getter, not a field.
            Method method1 = o1.getClass().getMethod(propertyName, null);
            Method method2 = o2.getClass().getMethod(propertyName, null);
            if (sortOrder != null && "desc".equals(sortOrder)) {
                // String.valueOf turns a null result into "null", and numbers compare as text, so
                // "10" sorts before "9".
                ret = String.valueOf(method2.invoke(o2, null))
                        .compareTo(String.valueOf(method1.invoke(o1, null)));
            } else {
                ret = String.valueOf(method1.invoke(o1, null))
                        .compareTo(String.valueOf(method2.invoke(o2, null)));
            }
        } catch (NoSuchMethodException ne) {
            System.out.println(ne);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // After any caught reflection failure, ret is still 0, so the pair counts as equal.
        return ret;
    }


}
