package com.yz.base.util.click;

public class AntiShake {
    /**
     * 最大存储数量
     */
    private static final LimitQueue<OneClick> queue = new LimitQueue<>(20);

    /**
     * 对比两次点击的时间间隔，判断是否处理点击事件
     *
     * @param tag 方法的唯一标识符，如果为空则使用调用此方法的方法名作为tag，建议传递类名和方法名
     * @return true: 不处理点击事件（间隔内的重复点击）, false: 处理点击事件
     */
    public static boolean check(Object tag) {
        // 如果唯一标识为空，则获取调用此方法的方法名，作为唯一标识
        String methodName;
        if (tag == null) {
            // A new Throwable's frame 0 is check itself on every runtime (a thread's stack trace
            // starts with VM frames on Android), so frame 1 names the caller.
            methodName = new Throwable().getStackTrace()[1].getMethodName();

        } else {
            methodName = tag.toString();
        }

        // 遍历队列，看队列中是否存在这个tag，如果存在则进行对比
        for (OneClick oneClick : queue.getArrayList()) {
            // Tags match by their string form, so different objects with equal toString share one
            // record.
            if (oneClick.getMethodName().equals(methodName)) {
                return oneClick.check();
            }
        }

        // 队列中没有找到这个tag对象
        OneClick oneClick = new OneClick(methodName);
        queue.offer(oneClick);
        return oneClick.check();
    }
}
