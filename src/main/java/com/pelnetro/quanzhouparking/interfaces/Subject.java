package com.pelnetro.quanzhouparking.interfaces;

/**
 * Implementations keep the registered observers that notifyObservers informs after a change.
 */
public interface Subject {

    /**
     * 注册观察者
     *
     * @param observer
     */
    void registerObserver(Observer observer);

    /**
     * 删除观察者
     *
     * @param observer
     */
    void removeObserver(Observer observer);

    /**
     * 当对象发生改变时 通知所有观察者
     */
    void notifyObservers();
}
