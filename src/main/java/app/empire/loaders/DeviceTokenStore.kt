package app.empire.loaders

import app.hosts.HostsRepository

/** Whether the signed-in guest has hosts: the check behind the hosts deep link. */
class DeviceTokenStore(private val hostsRepository: HostsRepository) {
    fun hasHosts(): Boolean = hostsRepository.getHosts().getSuccessData()?.isNotEmpty() == true
}
