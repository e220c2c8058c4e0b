/*
 * Reuses VerificationHouseInfoActivity's behaviour unchanged under a separate activity class.
 */
package com.brivalin.cloudhouse;

public class VerificationHouseInfoEditActivity extends VerificationHouseInfoActivity {}
