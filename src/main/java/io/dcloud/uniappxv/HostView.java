package io.dcloud.uniappxv;

/** A native view that hosts the Android views a component makes on the host's activity. */
public interface HostView {
}
