/*
 * An empty interface, so implementing it requires no methods at all.
 */
package com.brarolor.mvp_model;

public interface IPost {
}
