package com.veldania.flymall.adapter;

/**
 * 收货地址列表Holder
 */
final class AddressViewHolder {

}
