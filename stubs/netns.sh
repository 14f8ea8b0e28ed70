#!/bin/sh
# Stand-in for the two devices the program talks to (the control surface and the mix rack):
# the network namespace it runs in. The program's own server listens on port 51321 of every
# address of this machine, so the two devices get addresses of their own, used only inside this
# machine: 10.51.32.1 (mix rack) and 10.51.32.2 (control surface) in namespace "ahstub", reached
# over a veth pair whose other end has 10.51.32.254. stubs/DL5000INIFile.xml names the same two.
# 10.51.32.3 and 10.51.32.4 are for a second mix rack and an expander (run --second-rack
# 10.51.32.3 --expander 10.51.32.4 --port-b 3). The program's unit finders broadcast to
# 255.255.255.255, which is routed to the veth pair (instead of the default route) while it is up.
#
# AHSTUB_NS names another namespace, so that several runs can share one machine.
#
# Usage, as root, from the repository root after the build (mvn -B package or verify):
#   stubs/netns.sh up                  make the namespace (once)
#   stubs/netns.sh run [options]       start the stand-in in it (options: see cDeviceStandIn)
#   stubs/netns.sh down                remove the namespace
set -e
NS=${AHSTUB_NS:-ahstub}
case "$1" in
  up)
    ip netns add $NS
    ip link add ahstub0 type veth peer name ahstub1
    ip link set ahstub1 netns $NS
    ip addr add 10.51.32.254/24 dev ahstub0
    ip link set ahstub0 up
    ip netns exec $NS ip link set lo up
    ip netns exec $NS ip addr add 10.51.32.1/24 dev ahstub1
    ip netns exec $NS ip addr add 10.51.32.2/24 dev ahstub1
    ip netns exec $NS ip addr add 10.51.32.3/24 dev ahstub1
    ip netns exec $NS ip addr add 10.51.32.4/24 dev ahstub1
    ip netns exec $NS ip link set ahstub1 up
    ip route add 255.255.255.255/32 dev ahstub0
    ;;
  run)
    shift
    exec ip netns exec $NS java -cp "${STAND_IN_CLASSPATH:-target/classes}" com.galderex.stubs.devices.cDeviceStandIn --settings stubs/DL5000INIFile.xml "$@"
    ;;
  down)
    ip route del 255.255.255.255/32 dev ahstub0 2>/dev/null || true
    # Removing one end of the veth pair removes both.
    ip link del ahstub0
    ip netns del $NS
    ;;
  *)
    echo "usage: $0 up | run [options] | down" >&2
    exit 2
    ;;
esac
