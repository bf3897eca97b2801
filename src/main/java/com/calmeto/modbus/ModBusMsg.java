/*
 * Base for the protocol messages: a shared header plus bytes(), which encodes the whole message.
 */
package com.calmeto.modbus;

/**
 * Description: 协议抽象
 *
 */
public abstract class ModBusMsg {

    public ModBusHeader header;

    public abstract byte[] bytes();

}
