package cn.zenvinex.yiliaoq.http;

public abstract class HttpCallback extends cn.zenvinex.yiliaoq.net.HttpCallback {
}
