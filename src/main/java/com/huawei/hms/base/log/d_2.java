package com.huawei.hms.base.log;

import android.content.Context;

/**
 * 日志转发节点：将日志输出到外部日志对象，并转发给下一个节点。
 */
public class d_2 implements b_2 {
    // 转发目标
    public b_2 b;

    public final c.m.b.g.b.a a;

    /**
     * 构造函数
     *
     * @param logger 转发对象
     */
    public d_2(c.m.b.g.b.a logger) {
        this.a = logger;
    }

    /**
     * 配置转发接口参数。
     *
     * @param context 转发接口运行环境
     * @param tagName tagName
     */
    @Override
    public void a(Context context, String tagName) {
        b_2 next = b;
        if (next != null) {
            next.a(context, tagName);
        }
    }

    /**
     * 设置转发的目标
     *
     * @param next 转发目标
     */
    @Override
    public void a(b_2 next) {
        this.b = next;
    }

    /**
     * 转发接口
     *
     * @param tagName     标签名
     * @param level       日志级别
     * @param description 描述信息
     * @param message     日志信息
     */
    @Override
    public void a(String tagName, int level, String description, String message) {
        // Levels 3, 4 and 5 go to d, i and w. Every other level, below 3 or above 5, goes to e.
        // The call still passes to b when a is null.
        c.m.b.g.b.a logger = a;
        if (logger != null) {
            switch (level) {
                case 3:
                    logger.d(description, message);
                    break;
                case 4:
                    logger.i(description, message);
                    break;
                case 5:
                    logger.w(description, message);
                    break;
                default:
                    logger.e(description, message);
                    break;
            }
        }
        // b is read once into a local so the null check and the call use the same reference.
        b_2 next = b;
        if (next != null) {
            next.a(tagName, level, description, message);
        }
    }
}
