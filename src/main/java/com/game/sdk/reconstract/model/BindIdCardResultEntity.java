/*
 * Carries the bind result's status flag and error text to callers.
 */
package com.game.sdk.reconstract.model;

public class BindIdCardResultEntity {

    public boolean status;

    public String errortext;
}
