/*
 * Kinds of event the SDK records; event subclasses store one of these in their action field to
 * mark what happened.
 */
package com.melvarel.sdk;

enum SMEventActionEnum {
    SetInfo,
    PushReceived,
    PushOpened,
    ClickButton,
    ChangeLocation,
    UserCustomEvent,
    UserRegistration,
	UserUnregistration, UserLogin, UserLogout, ClickButtonCancel, InAppOptOut,
    RegionOnEnter,
    RegionOnLeave,
    RegionIntersectionEnter,
    RegionIntersectionExit,
	TriggerExecutionRequest

}
