package com.valvirex.msg;

// 类定义为final，以阻止它被继承。
public final class MsgUtils {
    // 声明一个私有的构造方法，阻止实例化。
    private MsgUtils() {
    }
}
