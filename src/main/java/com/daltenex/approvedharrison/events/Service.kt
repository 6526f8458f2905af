package com.daltenex.approvedharrison.events

/**
 * Endpoint that Result posts its form fields to; the system property tracker.address points it
 * elsewhere.
 */
val ADDRESS: String
    get() = System.getProperty("tracker.address", "https://box.tracker.example/api/1.0/log")
