package com.app.adapter;

/**
 * Declares no methods, so the adapters only store an instance of it and never call it.
 */
public interface OnItemClickListener {
}
