/*
 * Six constants naming actions such as GET_LIST_CHANEL and SEARCH, plus REQUEST_ERROR.
 */
package com.solvidor.straech.models;

public enum Method {
    GET_LIST_CHANEL,
    GET_LIST_SERVER,
    REQUEST_ERROR,
    CHECK_UPDATE,
    GET_LIST_NOTIFY,
    SEARCH;
}
