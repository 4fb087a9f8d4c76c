/*
 * Declares an empty type with no fields, methods or behaviour of its own.
 */
package com.valvirex.android.rest.model;

public class EnterpriseRulesModel {
}
