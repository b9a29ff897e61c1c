/*
 * Immutable EventBus payload whose string names the action, such as "修改标题" or "键盘拨号".
 */
package com.example.dxmarketaide.custom;

/**
 * EventBus 事件，内容为一个字符串
 */
public class AnyEventType {
    private String dataA;

    public AnyEventType(String dataA) {
        this.dataA = dataA;
    }

    public String getDataA() {
        return dataA;
    }
}
