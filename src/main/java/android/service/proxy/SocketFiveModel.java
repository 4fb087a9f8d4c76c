/*
 * Serializable holder for an agent's IP, port, user name, password and name, plus a flag telling
 * whether an agent is set.
 */
package android.service.proxy;

import java.io.Serializable;

public class SocketFiveModel  implements Serializable {
    /**
     * Defaults to false and changes only through setHasSetAgent; the other setters leave it as it
     * is.
     */
    private boolean hasSetAgent;
    /**
     * The string fields start empty rather than null, so the getters return empty strings until a
     * setter changes them.
     */
    private String agentIp = "";
    /**
     * The port is kept as text, so callers parse it themselves.
     */
    private String agentPort = "";
    private String userName = "";
    private String password = "";
    private String agentName = "";

    /**
     * Only the name is set here; passing null makes getAgentName return null.
     */
    public SocketFiveModel (String agentName){
        this.agentName = agentName;
    }

    public String getAgentIp() {
        return agentIp;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentPort() {
        return agentPort;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isHasSetAgent() {
        return hasSetAgent;
    }

    public void setAgentIp(String agentIp) {
        this.agentIp = agentIp;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentPort(String agentPort) {
        this.agentPort = agentPort;
    }

    public void setHasSetAgent(boolean hasSetAgent) {
        this.hasSetAgent = hasSetAgent;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
