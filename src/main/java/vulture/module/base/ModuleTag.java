package vulture.module.base;

/**
 * Names the modules of the service process; messages between them are addressed by tag.
 */
public enum ModuleTag {
    ACTIVITY_PROXY_MODULE,
    BUSINESS_MODULE,
    CALL_MODULE,
    NETWORK_MODULE,
    PUSH_MODULE,
    SHARING_MODULE
}
