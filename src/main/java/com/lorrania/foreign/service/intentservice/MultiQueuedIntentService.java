package com.lorrania.foreign.service.intentservice;

/**
 *
 * MultiQueuedIntentService - 相同的key始终在一个线程池中执行
 *
 *        /| key1 -----> 线程1 ---> key1的所有任务
 *       / | key1
 *      /  | key1
 *     /   |
 * 任务  |
 *     \   |
 *      \  | key2
 *       \ | key2
 *        \| key2 -----> 线程2 ---> key2的所有任务
 *
 * 核心方案是用Map<K, ExecutorService> executors
 * key相同的任务丢到同一个线程池，key不同的任务丢到不同的线程池，达到多线程的效果
 *
 **/
public abstract class MultiQueuedIntentService extends CustomIntentService<String> {
}
