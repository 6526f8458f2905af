package com.daltenex.approvedharrison.events

/**
 * Endpoint that Result posts its form fields to.
 */
val ADDRESS = "https://box.tracker.example/api/1.0/log"
